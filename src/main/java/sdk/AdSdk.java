package sdk;

import android.app.Application;
import android.content.Context;

import storage.image.AdConfig;

/**
 * The app's entry to the ad SDK: init hands it the app's ad settings (appAdId, debug flag) once;
 * the SDK behind the shell's invoker was started when the Application was attached.
 */
public final class AdSdk {
    private static AdSdk instance;

    private AdConfig config;

    public static synchronized AdSdk getInstance(Context context) {
        if (instance == null) {
            instance = new AdSdk();
        }
        return instance;
    }

    public synchronized void init(Application application, AdConfig adConfig, InitListener listener) {
        if (config == null) {
            config = adConfig;
        }
        if (listener != null) {
            listener.onInitFinished(true);
        }
    }
}
