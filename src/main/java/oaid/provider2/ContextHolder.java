package oaid.provider2;

import android.content.Context;

/**
 * Holds the context whose package name a vendor service is asked about.
 */
public class ContextHolder {

    public Context context;
}
