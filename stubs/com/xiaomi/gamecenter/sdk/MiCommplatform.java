// Stand-in for the store's game-center SDK (sign-in and payment). Sign-in answers for one account
// kept on this machine (created at the first sign-in, kept in the app's preferences); the account
// signed in counts as verified. Payment and purchase queries answer unpaid.
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;

import java.util.UUID;

public final class MiCommplatform {
    public static final int CODE_SUCCESS = 0;
    public static final int CODE_FAILURE = -1;
    /** The player closed the sign-in; there is no sign-in page here, so it never happens. */
    public static final int CODE_CANCEL = -2;

    public interface LoginListener {
        void onLoginResult(int code, MiAccountInfo account);
    }

    public interface ResultListener {
        void onResult(int code, String message);
    }

    private static final MiCommplatform INSTANCE = new MiCommplatform();

    private Context context;
    private MiAccountInfo account;

    public static MiCommplatform getInstance() {
        return INSTANCE;
    }

    public static void Init(Context context, MiAppInfo info) {
        b(INSTANCE, context, info);
    }

    public static void b(MiCommplatform platform, Context context, MiAppInfo info) {
        platform.context = context.getApplicationContext();
        platform.account = null;
    }

    /** Signs in with the account kept on this machine; fails when the SDK was not initialised. */
    public void miLogin(Activity activity, LoginListener listener) {
        if (context == null) {
            listener.onLoginResult(CODE_FAILURE, null);
            return;
        }
        SharedPreferences prefs = context.getSharedPreferences("mi_game_center", Context.MODE_PRIVATE);
        String uid = prefs.getString("uid", null);
        if (uid == null) {
            uid = String.valueOf(Math.abs(UUID.randomUUID().getMostSignificantBits() % 1000000000L));
            prefs.edit().putString("uid", uid).putString("nickName", "player" + uid).apply();
        }
        account = new MiAccountInfo(uid, UUID.randomUUID().toString(), prefs.getString("nickName", ""));
        listener.onLoginResult(CODE_SUCCESS, account);
    }

    /** The account signed in since the start, or null. */
    public MiAccountInfo getAccount() {
        return account;
    }

    public void getVerifiedInfo(Activity activity, ResultListener listener) {
        if (account == null) {
            listener.onResult(CODE_FAILURE, "not login");
        } else {
            listener.onResult(CODE_SUCCESS, "verified");
        }
    }

    public void pay(Activity activity, String order, ResultListener listener) {
        listener.onResult(CODE_FAILURE, "unpaid");
    }

    public void queryPurchases(Activity activity, ResultListener listener) {
        listener.onResult(CODE_FAILURE, "unpaid");
    }

    public void openLeisureSubject() {
        Log.i("MiCommplatform", "leisure subject page");
    }

    /** Starts the real-name face check for the given scene; the stand-in has none to start. */
    public static void a(OnFaceDetectListener listener, int scene) {
        Log.i("MiCommplatform", "face check " + scene);
    }
}
