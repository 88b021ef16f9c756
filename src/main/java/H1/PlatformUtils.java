package H1;

import android.content.Context;

import com.obvavo.ads.component.ObvavoAdApplication;

import platformnames.AdPlatformNames;

/** The name of the store platform the app is built for, as the manifest's meta-data gives it. */
public final class PlatformUtils {
    private PlatformUtils() {
    }

    public static String getPlatform(Context context) {
        return AdPlatformNames.getName(ObvavoAdApplication.getPlatformId());
    }
}
