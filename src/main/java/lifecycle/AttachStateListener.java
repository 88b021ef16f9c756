/*
 * Waits for a banner view to attach to a window. It then hands the adapter's loaded ad to its
 * container holder as a ChannelEvent of kind 3 and clears the adapter's loaded flag.
 */
package lifecycle;

import ads.FullScreenAd;
import ads.xiaomi.adapter.BannerAdapter;
import storage.image.ChannelEvent;

import android.view.View;

/** Binds a banner's loaded ad into its container once the banner view is attached to a window. */
public final class AttachStateListener implements View.OnAttachStateChangeListener {
    public final BannerAdapter adapter;
    public final int kind;

    public AttachStateListener(BannerAdapter adapter, int kind) {
        this.adapter = adapter;
        this.kind = kind;
    }

    @Override
    public void onViewAttachedToWindow(View view) {
        // Removing itself first means one registration binds at most once, even if the view
        // attaches again later.
        view.removeOnAttachStateChangeListener(this);
        FullScreenAd loadedAd = (FullScreenAd) this.adapter.listenerHolder.value;
        // When no ad is loaded, nothing is bound and the loaded flag is left unchanged.
        if (loadedAd != null) {
            this.adapter.containerHolder.ifPresent(new ChannelEvent(3, this.adapter, loadedAd));
            this.adapter.loaded = false;
        }
    }

    @Override
    public void onViewDetachedFromWindow(View view) {
    }
}
