package app.lookup;

import android.content.Context;

/**
 * Reads a device id (null when there is none).
 */
public interface IdLookup {
    String getOaidFromContext(Context context);
}
