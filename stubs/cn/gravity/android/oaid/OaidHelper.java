package cn.gravity.android.oaid;

import android.content.Context;

/**
 * Stand-in for the GravityEngine analytics SDK's OAID helper (the SDK is not on Maven Central).
 * This host has no open ad identifier service, so there is no identifier to give.
 */
public final class OaidHelper {
    private OaidHelper() {
    }

    public static String getOpenAdIdentifier(Context context) {
        return null;
    }
}
