package oaid.meizu;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.database.Cursor;

import ads.scheduler.GameLogoHelper;

/**
 * The Meizu (Flyme) OpenID provider "com.meizu.flyme.openidsdk": whether the phone has it, the
 * cached OAID ({@link #cache}, key "oaid") and the reading of its answer.
 */
public final class MeizuHelper {
    private static final MeizuHelper INSTANCE = new MeizuHelper();

    public final Object cache;
    private Boolean supported;

    private MeizuHelper() {
        GameLogoHelper entry = new GameLogoHelper();
        entry.key = "oaid";
        this.cache = entry;
    }

    public static MeizuHelper getInstance() {
        return INSTANCE;
    }

    /** Whether the provider is installed; asked again when force is set, else remembered. */
    public boolean checkSupported(Context context, boolean force) {
        if (supported == null || force) {
            ProviderInfo info = context.getPackageManager().resolveContentProvider("com.meizu.flyme.openidsdk", 0);
            supported = info != null;
        }
        return supported;
    }

    /** Asks the provider's app to renew the ids it holds. */
    public void requestUpdate(Context context) {
        Intent intent = new Intent("com.meizu.flyme.openid.ACTION_OPEN_ID_CHANGE");
        intent.putExtra("openIdNotifyFlag", 1);
        context.sendBroadcast(intent);
    }

    /** Reads the first row: columns "value", "code" and "expired". */
    public static MeizuResult parse(Cursor cursor) {
        MeizuResult result = new MeizuResult();
        if (cursor != null && cursor.moveToFirst()) {
            int value = cursor.getColumnIndex("value");
            if (value >= 0) {
                result.id = cursor.getString(value);
            }
            int code = cursor.getColumnIndex("code");
            if (code >= 0) {
                result.code = cursor.getInt(code);
            }
            int expired = cursor.getColumnIndex("expired");
            if (expired >= 0) {
                result.expiry = cursor.getLong(expired);
            }
        }
        return result;
    }
}
