package request;

import app.ads.AdBuilder;
import app.ads2.AdLoadCallback;
import storage.image.OptionalHolder;

/** Options of a banner: the callback its events go to. */
public final class AdCallbackHolder extends AdBuilder {
    public final OptionalHolder<AdLoadCallback> listener = OptionalHolder.empty();
}
