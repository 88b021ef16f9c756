package listener;

import app.ads.AdInstance;

/** Told what becomes of a native ad. */
public interface NativeAdListener extends BaseAdListener {
    void onAdLoaded(AdInstance adInstance);

    void onShown(AdInstance adInstance);

    void onAdClicked(AdInstance adInstance);

    void onAdClosed(AdInstance adInstance);
}
