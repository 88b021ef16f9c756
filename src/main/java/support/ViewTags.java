package support;

import java.util.WeakHashMap;

/**
 * Per-view state kept by androidx.core's ViewCompat.
 */
public final class ViewTags {
    public static WeakHashMap viewMap = new WeakHashMap();

    private ViewTags() {
    }
}
