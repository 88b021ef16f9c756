package com.obvavo.ads;

import android.app.Activity;
import android.widget.FrameLayout;

import app.ads.AdInstance;
import app.ads.AdType;
import ads.xiaomi.adapter.BannerAdapter;
import request.AdCallbackHolder;
import storage.image.AdConfig;

/** A banner on screen: the view the banner ad is drawn in, named by its config. */
public class BannerAd extends FrameLayout implements AdInstance {
    public final AdConfig config;
    /** Loads the banner through the ad SDK and shows it in this view once it is on screen. */
    public final BannerAdapter adapter;

    public BannerAd(Activity activity, AdConfig config) {
        super(activity);
        this.config = config;
        this.adapter = new BannerAdapter(activity, config, this, new AdCallbackHolder());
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
