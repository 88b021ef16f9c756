package rewardad;

import addata.RewardData;
import app.ads.AdInstance;
import app.ads.AdType;
import storage.image.AdConfig;
import storage.image.OptionalHolder;

/** One reward video of the app: its loaded ad and whether it is ready or on screen. */
public final class AdSlot implements AdInstance {
    public final AdConfig config;
    public final AdInstance adInstance;
    public final Object adData = new RewardData();
    public final OptionalHolder<Object> rewardHolder = OptionalHolder.empty();
    public boolean shown;
    public boolean ready;
    /** Reported with each event of the slot: its options. */
    public final AdConfig extras;

    public AdSlot(AdConfig config, AdInstance adInstance) {
        this.config = config;
        this.adInstance = adInstance;
        this.extras = config;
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
