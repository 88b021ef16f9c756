package request;

import android.widget.FrameLayout;

import app.ads.AdBuilder;
import listener.NativeAdListener;
import storage.image.OptionalHolder;

/** Options of a native ad: where it goes on screen (null: the container's own) and its listener. */
public final class AdRequestBuilder extends AdBuilder {
    public FrameLayout.LayoutParams layoutParams;
    public final OptionalHolder<NativeAdListener> listener = OptionalHolder.empty();
}
