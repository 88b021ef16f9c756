package oaid.provider2;

import ads.scheduler.ResourceWrapper;

/**
 * Told, off the caller's thread, when the device ids are ready.
 */
public interface SupplierAsyncListener {
    void onSupplied(ResourceWrapper supplier);
}
