package base;

import app.ads.AdInstance;
import app.ads.InterstitialAd;
import storage.image.AdConfig;

import android.app.Activity;

/** One interstitial session over the ad SDK: what it was built with and whether an ad is ready. */
public abstract class BaseSession implements AdInstance {
    public final Activity activity;
    public final AdConfig config;
    public final InterstitialAd adInstance;
    public final Object adData;
    public boolean ready;
    /** Reported with each event of the session: its options. */
    public final AdConfig extras;

    public BaseSession(Activity activity, AdConfig config, InterstitialAd adInstance, Object adData) {
        this.activity = activity;
        this.config = config;
        this.adInstance = adInstance;
        this.adData = adData;
        this.extras = config;
    }
}
