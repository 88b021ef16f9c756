/*
 * Reads one application meta-data value from the manifest through the package manager.
 */
package metadata;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public final class CoroutineHelper {
    private CoroutineHelper() {
    }

    /** The manifest's application meta-data value under key, or null when there is none. */
    public static Object getMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // An app with no meta-data bundle gives null, as does a key that is absent from the
            // bundle.
            return info.metaData == null ? null : info.metaData.get(key);
        } catch (PackageManager.NameNotFoundException e) {
            // A failed lookup of the app's own package also yields null instead of throwing.
            return null;
        }
    }
}
