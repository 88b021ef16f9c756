package ads.callback;

import app.ads.AdBuilder;
import storage.image.OptionalHolder;

/** Options of a splash ad: the listener its events go to. */
public final class AdCallbackWrapper extends AdBuilder {
    public final OptionalHolder<Object> listener = OptionalHolder.empty();
}
