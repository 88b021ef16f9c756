package app.ads;

import session.AdSession;

/** An interstitial of the app: names the ad by its session ({@link #api}). */
public final class InterstitialAd implements AdInstance {
    public AdSession api;

    @Override
    public String getPlacementId() {
        return this.api.getPlacementId();
    }

    @Override
    public AdType getAdType() {
        return this.api.getAdType();
    }
}
