/*
 * Holds the state shared by the banner, interstitial and native adapters. A loading flag stops
 * load from issuing a second request while one is pending. One holder keeps the view the ad is
 * rendered into, and another keeps the loaded ad object. Readers for the ad type and placement id
 * config options sit alongside these.
 */
package ads.xiaomi.adapter;

import ads.InterstitialListener;
import ads.InterstitialLoadListener;
import app.ads.AdBuilder;
import app.ads.AdInstance;
import app.ads.AdType;
import base.AbstractAd;
import storage.image.AdConfig;
import storage.image.OptionalHolder;

import android.app.Activity;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class BaseAdAdapter extends AbstractAd implements InterstitialLoadListener, InterstitialListener {
    public final AtomicBoolean loading = new AtomicBoolean(false);
    public final OptionalHolder containerHolder = OptionalHolder.empty();
    public final OptionalHolder listenerHolder = OptionalHolder.empty();

    public BaseAdAdapter(Activity activity, AdConfig adConfig, AdInstance adInstance, AdBuilder adBuilder) {
        super(activity, adConfig, adInstance, adBuilder);
    }

    public final AdType getAdType() {
        return (AdType) this.config.getOption(null, "adType");
    }

    public final String getPlacementId() {
        return (String) this.config.getOption("", "ad_placement_id");
    }

    public final boolean isLoaded() {
        return this.loaded;
    }
}
