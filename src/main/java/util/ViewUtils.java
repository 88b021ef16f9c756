package util;

import android.util.Log;

/**
 * Logs failures of view helpers.
 */
public final class ViewUtils {
    private ViewUtils() {
    }

    public static void logError(Exception e) {
        Log.e("ViewUtils", "view task failed", e);
    }
}
