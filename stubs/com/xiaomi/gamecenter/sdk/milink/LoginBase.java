// Stand-in for the store's game-center SDK's sign-in connection (obfuscated internals): a(base)
// ends its pending sign-in attempt; the stand-in keeps no connection, so it only logs.
package com.xiaomi.gamecenter.sdk.milink;

import android.util.Log;

public class LoginBase {
    public static void a(LoginBase base) {
        Log.i("LoginBase", "sign-in attempt ended");
    }
}
