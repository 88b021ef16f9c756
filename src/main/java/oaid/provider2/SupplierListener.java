package oaid.provider2;

import ads.scheduler.ResourceWrapper;

/**
 * Told when the device ids are ready (the wrapper answers them).
 */
public interface SupplierListener {
    void onSupplied(ResourceWrapper supplier);
}
