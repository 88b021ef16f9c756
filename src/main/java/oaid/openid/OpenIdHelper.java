package oaid.openid;

import java.lang.reflect.Method;

/**
 * Cached ActivityThread.currentApplication, looked up once by the Meizu OAID reader.
 */
public final class OpenIdHelper {

    public static Method currentApplicationMethod;

    private OpenIdHelper() {
    }
}
