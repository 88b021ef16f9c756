/*
 * Acts as a one-method callback tied to a NativeAdAdapter, with its behaviour picked by the
 * integer given at construction. With type 1 it receives the adapter's native FrameLayout, clears
 * it and applies layout params. Params set on the request builder win; otherwise it derives
 * FrameLayout params from the frame itself. Any other type receives a NativeAdListener and reports
 * that the container is missing.
 */
package ads.xiaomi.adapter;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import base.AbstractAd;
import callback.ViewCallback;
import error.AdapterError;
import listener.NativeAdListener;
import request.AdRequestBuilder;
import storage.image.ChannelEvent;
import storage.image.OptionalHolder;

public final class AdResultCallback implements ViewCallback {
    /**
     * Selects the branch taken in accept: 1 lays out a container, and every other value reports a
     * failure.
     */
    public final int type;
    public final NativeAdAdapter owner;

    public AdResultCallback(NativeAdAdapter owner, int type) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public void accept(Object obj) {
        switch (this.type) {
            case 1: {
                FrameLayout frameLayout = (FrameLayout) obj;
                AbstractAd ad = this.owner;
                frameLayout.removeAllViews();
                // Params set on the request builder take priority; the fallback below runs only
                // when none were given.
                OptionalHolder optionalHolder = OptionalHolder.of(((AdRequestBuilder) ad.adBuilder).layoutParams);
                if (optionalHolder.value == null) {
                    OptionalHolder currentParams = OptionalHolder.of(frameLayout.getLayoutParams());
                    OptionalHolder frameParams;
                    if (!currentParams.isPresent()) {
                        frameParams = OptionalHolder.empty();
                    } else {
                        ViewGroup.LayoutParams layoutParams = (ViewGroup.LayoutParams) currentParams.value;
                        frameParams = OptionalHolder.of(layoutParams instanceof FrameLayout.LayoutParams ? (FrameLayout.LayoutParams) layoutParams : null);
                    }
                    // A frame whose params are missing, or are not FrameLayout params, falls back
                    // to wrap-content (-2, -2) in both dimensions.
                    if (frameParams.value == null) {
                        frameParams.value = new FrameLayout.LayoutParams(-2, -2);
                    }
                    frameParams.ifPresent(new ChannelEvent(4, ad, optionalHolder));
                }
                if (optionalHolder.value != null) {
                    frameLayout.setLayoutParams((FrameLayout.LayoutParams) optionalHolder.value);
                }
                return;
            }
            default:
                ((NativeAdListener) obj).onAdFailed(this.owner.adInstance, AdapterError.CONTAINER_MISSING);
                return;
        }
    }
}
