package com.obvavo.xiaomiAdapter.ad;

import error.AdapterError;

/** Turns the ad SDK's errors into the app's adapter errors. */
public final class MiAdLoader {
    private MiAdLoader() {
    }

    public static AdapterError buildXiaomiAdapterError(int errorCode, String sdkCode, String errorMsg) {
        return new AdapterError(errorCode, errorMsg, "xiaomi", sdkCode);
    }
}
