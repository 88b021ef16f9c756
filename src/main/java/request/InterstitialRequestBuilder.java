package request;

import app.ads.AdBuilder;
import app.ads2.AbstractInterstitialAdListener;
import storage.image.OptionalHolder;

/** Options of an interstitial: the listener its events go to. */
public final class InterstitialRequestBuilder extends AdBuilder {
    public final OptionalHolder<AbstractInterstitialAdListener> listener = OptionalHolder.empty();
}
