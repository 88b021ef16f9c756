/*
 * Wraps the store's game-center SDK behind the app's user-center callbacks. initUserCenter must
 * run with the Application before the other methods, which all go through
 * MiCommplatform.getInstance(). Sign-in, verification, payment and purchase queries report back
 * later through their callbacks. getUserInfo and getUserSignature answer at once from the SDK's
 * current account.
 */
package com.obvavo.xiaomiAdapter.usercenter;

import android.app.Activity;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.function.Consumer;

import I1.PayResultAdapter;
import ads.scheduler.BooleanCallback;
import ads.scheduler.UserCenterCallback;
import ads.scheduler.UserInfoCallback;
import ads.scheduler.UserSignatureCallback;
import app.account.LoginInfo;
import app.dispatch.LoginEvent;
import events.UserInfo;

/**
 * The user center over the store's game-center SDK, loaded by the class name in the
 * ly_user_center_class_name meta-data.
 */
public class MiUserCenter {
    public void initUserCenter(Application application) {
        MiCommplatform.Init(application, new MiAppInfo());
    }

    /**
     * Signs in: the callback hears whether the sign-in succeeded, and a cancelled sign-in goes to
     * onCancel with its LoginEvent.
     */
    public void login(Activity activity, BooleanCallback callback, Consumer<Object> onCancel) {
        MiCommplatform.getInstance().miLogin(activity, (code, account) -> {
            // Cancel is checked first and returns, so a cancelled sign-in never reaches callback.
            if (code == MiCommplatform.CODE_CANCEL) {
                onCancel.accept(new LoginEvent("cancel", code));
                return;
            }
            // True only for CODE_SUCCESS together with a non-null account; any other code, or
            // success with no account, gives false.
            callback.onResult(code == MiCommplatform.CODE_SUCCESS && account != null);
        });
    }

    /** The signed-in account's name, or null when nobody is signed in. */
    public void getUserInfo(Activity activity, UserInfoCallback callback) {
        MiAccountInfo account = MiCommplatform.getInstance().getAccount();
        callback.onUserInfo(account == null ? null : new UserInfo(account.nickName));
    }

    /** The signed-in account's session as ssoid and uid, or null when nobody is signed in. */
    public void getUserSignature(Activity activity, UserSignatureCallback callback) {
        MiAccountInfo account = MiCommplatform.getInstance().getAccount();
        callback.onSignature(account == null ? null : new LoginInfo(account.sessionId, account.uid, 2));
    }

    public void doGetVerifiedInfo(Activity activity, UserCenterCallback callback) {
        MiCommplatform.getInstance().getVerifiedInfo(activity, (code, message) -> {
            // Success and failure both wrap the SDK's message and code in a LoginEvent, so the
            // caller can read the code either way.
            if (code == MiCommplatform.CODE_SUCCESS) {
                callback.onSuccess(new LoginEvent(message, code));
            } else {
                callback.onFailure(new LoginEvent(message, code));
            }
        });
    }

    public void doMiPay(Activity activity, int productId, String productCode, int extraInfo, PayResultAdapter listener) {
        JSONObject order = new JSONObject();
        // The JSON keys are literal strings, so put cannot throw here and the catch only logs. A
        // null productCode removes that key from the order.
        try {
            order.put("productId", productId);
            order.put("productCode", productCode);
            order.put("extraInfo", extraInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The order goes to the SDK as a JSON string; doPay makes the same call with a string
        // built by the caller.
        MiCommplatform.getInstance().pay(activity, order.toString(), listener);
    }

    public void doPay(Activity activity, String jsonStringParams, PayResultAdapter listener) {
        MiCommplatform.getInstance().pay(activity, jsonStringParams, listener);
    }

    public void queryPurchases(Activity activity, PayResultAdapter listener) {
        MiCommplatform.getInstance().queryPurchases(activity, listener);
    }

    public void jumpLeisureSubject() {
        MiCommplatform.getInstance().openLeisureSubject();
    }

    /** Opens the app's page in the store. */
    public void openStoreReviewPage(Activity activity) {
        // The market scheme is handled by whichever installed app claims it. When none does,
        // startActivity throws, and the exception is logged and otherwise ignored, so the caller
        // sees no error.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
