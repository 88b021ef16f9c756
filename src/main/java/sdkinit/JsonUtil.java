package sdkinit;

import com.sdk.api.internal.NativeInvoker;

/**
 * Process-wide state of the native SDK shell: whether it was started, and the invoker that every
 * call into the ad SDK goes through.
 */
public final class JsonUtil {
    public static boolean initialized;
    public static NativeInvoker nativeInvoker;

    private JsonUtil() {
    }
}
