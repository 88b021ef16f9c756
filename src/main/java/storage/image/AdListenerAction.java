/*
 * Reports a banner's load failure to the AdLoadCallback passed to accept. It passes the banner's
 * native ad and the error rebuilt as a Xiaomi adapter error.
 */
package storage.image;

import ads.AdError;
import ads.banner.BannerAdInstance;
import ads.banner.BannerListener;
import app.ads2.AdLoadCallback;
import com.obvavo.xiaomiAdapter.ad.MiAdLoader;

import java.util.function.Consumer;

/** Kind 1 tells a banner's listener (handed to accept) that the banner failed to load. */
public final class AdListenerAction implements Consumer<Object> {
    public final int kind;
    public final BannerListener owner;
    public final AdError error;

    public AdListenerAction(int kind, BannerListener owner, AdError error) {
        this.kind = kind;
        this.owner = owner;
        this.error = error;
    }

    @Override
    public void accept(Object listener) {
        // The banner state is read from the owner's reference when accept runs, not when the
        // action is made. kind is not consulted here.
        BannerAdInstance state = (BannerAdInstance) this.owner.ref.get();
        ((AdLoadCallback) listener).onAdFailed(state.nativeAd, MiAdLoader.buildXiaomiAdapterError(
                this.error.getErrorCode(), this.error.getSdkCode(), this.error.getErrorMsg()));
    }
}
