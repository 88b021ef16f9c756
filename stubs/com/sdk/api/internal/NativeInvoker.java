// Stand-in for the native SDK shell's entry point and the ad SDK behind it: every call comes in as
// apply(new Object[]{method, args}). "init" keeps the init map the Application hands it.
package com.sdk.api.internal;

import java.util.Map;
import java.util.function.Function;

public class NativeInvoker implements Function<Object[], Object> {
    /** The map the last "init" was given; null before any init. */
    public static volatile Map<?, ?> initMap;

    @Override
    public Object apply(Object[] call) {
        String method = (String) call[0];
        Object[] args = (Object[]) call[1];
        if ("init".equals(method)) {
            initMap = (Map<?, ?>) args[0];
            return Boolean.TRUE;
        }
        throw new UnsupportedOperationException("ad SDK stand-in: no method " + method);
    }
}
