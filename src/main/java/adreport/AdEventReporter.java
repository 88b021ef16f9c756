package adreport;

import android.util.Log;

import app.ads.AdInstance;

/** Logs the ad events: 1 load failure, 2 loaded, 3 shown, 4 clicked, 5 closed. */
public final class AdEventReporter {
    private AdEventReporter() {
    }

    public static void report(int event, AdInstance ad, Object extras) {
        Log.i("AdEventReporter", event + " " + ad.getPlacementId() + " " + ad.getAdType() + " " + extras);
    }
}
