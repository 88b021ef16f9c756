// Stand-in for an internal task of the store's game-center SDK's payment (under its compiled
// name): the payment page is done; the stand-in has no payment page, so it closes the activity.
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;

public final class SDKPaymentUtil$2 {
    private SDKPaymentUtil$2() {
    }

    public static void b(Activity activity) {
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }
}
