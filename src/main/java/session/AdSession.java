package session;

import app.ads.AdType;

/** One interstitial of the ad SDK as the app drives it. */
public interface AdSession {
    Object getAdData();

    boolean isShown();

    void fetchAd();

    AdType getAdType();

    boolean getMisTouch();

    String getPlacementId();

    boolean isReady();

    void destroy();

    void loadAd();
}
