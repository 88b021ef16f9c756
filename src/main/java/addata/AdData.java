package addata;

import storage.image.OptionalHolder;

/** What an interstitial session reports to: the app's listener, when one is set. */
public final class AdData {
    public final OptionalHolder<Object> value = OptionalHolder.empty();
}
