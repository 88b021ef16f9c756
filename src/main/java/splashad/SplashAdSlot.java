package splashad;

import app.ads.AdInstance;
import app.ads.AdType;
import storage.image.AdConfig;

/** One splash ad of the app. */
public final class SplashAdSlot implements AdInstance {
    public final AdConfig config;
    public final AdInstance adInstance;
    /** Reported with each event of the slot: its options. */
    public final AdConfig extras;
    /** The slot's options (an AdCallbackWrapper holding the splash listener). */
    public final Object adCallback;

    public SplashAdSlot(AdConfig config, AdInstance adInstance, Object adCallback) {
        this.config = config;
        this.adInstance = adInstance;
        this.extras = config;
        this.adCallback = adCallback;
    }

    @Override
    public String getPlacementId() {
        return (String) this.config.get("", "ad_placement_id");
    }

    @Override
    public AdType getAdType() {
        return (AdType) this.config.get(null, "adType");
    }
}
