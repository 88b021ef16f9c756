package oaid.core;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * One vendor's OAID source: whether the device supports it, and the result of a lookup.
 * status: -1 while nothing is known, 0 when oaid is set, above 0 a failure with message and error.
 */
public abstract class OaidSource {

    public String oaid;
    public int status = -1;
    public String message;
    public Exception error;

    public abstract String getVendorName();

    public abstract boolean isSupported(Context context) throws PackageManager.NameNotFoundException;

    public abstract void loadOaid(Context context);
}
