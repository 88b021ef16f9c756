package oaid.callback;

import ads.scheduler.ResourceWrapper;

/**
 * Callers check this before dispatch; DeviceIdHelper always returns false here.
 */
public interface OaidCallback {

    boolean isSupported();

    /**
     * Sends the outcome to the wrapper; DeviceIdHelper only reports an OaidException through it.
     */
    void dispatch(ResourceWrapper resourceWrapper);

    /** Takes a result string handed on by a posted SwitchRunnable (type 3); ignored unless overridden. */
    default void onResult(String result) {
    }
}
