package request;

import app.ads.AdBuilder;
import storage.image.OptionalHolder;

/** Options of a banner: the callback its events go to (an app.ads2.AdLoadCallback). */
public final class AdCallbackHolder extends AdBuilder {
    public final OptionalHolder<Object> listener = OptionalHolder.empty();
}
