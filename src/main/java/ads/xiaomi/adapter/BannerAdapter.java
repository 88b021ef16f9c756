/*
 * Drives a banner ad through the shared loader. load inflates a self-render container, hides it
 * and sends a loadAd request carrying an ad type and placement name to the native invoker; results
 * come back through the load-listener callbacks here. onLoaded stores the ad and tells the app
 * listener. It then renders the ad into the container once the banner view is attached to a
 * window, waiting for attachment if needed. Close, click and show-failure schedule a delayed task
 * on the container, and each terminal event clears the loaded flag so a spent ad is not rendered
 * again.
 */
package ads.xiaomi.adapter;

import ads.AdError;
import ads.CallbackDispatcher;
import ads.FullScreenAd;
import ads.InterstitialLoadListener;
import api.BannerAdApi;
import app.ads.AdBuilder;
import app.ads.AdInstance;
import app.ads2.AdLoadCallback;
import app.ui.ViewTaskRunner;
import sdkinit.JsonUtil;
import env.AdEnvironment;
import error.AdapterError;
import core.ContentInfoWrapper;
import lifecycle.AttachStateListener;
import placement.PlacementRegistry;
import request.AdCallbackHolder;
import storage.image.AdConfig;
import storage.image.ChannelEvent;
import storage.image.OptionalHolder;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.hnsy.zgxqqfds.mi.R;
import com.obvavo.ads.BannerAd;
import com.obvavo.ads.SelfRenderAdContainer;
import com.obvavo.xiaomiAdapter.ad.MiAdLoader;

import java.util.HashMap;
import java.util.Objects;

public final class BannerAdapter extends BaseAdAdapter implements BannerAdApi {
    @Override
    public final AdCallbackHolder getAdBuilder() {
        return (AdCallbackHolder) this.adBuilder;
    }

    @Override
    public final void onClosed() {
        this.loaded = false;
        // The container exists only after load has run; the task is posted on it to run 100 ms
        // later.
        FrameLayout frameLayout = (FrameLayout) this.containerHolder.value;
        if (frameLayout != null) {
            frameLayout.postDelayed(new ViewTaskRunner(this, 10), 100L);
        }
        AdLoadCallback adLoadCallback = (AdLoadCallback) ((AdCallbackHolder) this.adBuilder).listener.value;
        if (adLoadCallback != null) {
            adLoadCallback.onAdClosed(this.adInstance);
        }
    }

    @Override
    public final void onLoadFailed(AdError adError) {
        // Freeing the loading flag lets the next load issue a new request; without it load would
        // return early on every later call.
        this.loading.set(false);
        this.loaded = false;
        AdLoadCallback adLoadCallback = (AdLoadCallback) ((AdCallbackHolder) this.adBuilder).listener.value;
        if (adLoadCallback != null) {
            // The SDK's error code, SDK code and message are folded into one adapter error for the
            // app listener.
            adLoadCallback.onAdFailed(this.adInstance, MiAdLoader.buildXiaomiAdapterError(adError.getErrorCode(), adError.getSdkCode(), adError.getErrorMsg()));
        }
    }

    @Override
    public final void onShowFailed(AdError adError) {
        this.loading.set(false);
        this.loaded = false;
        // Unlike onLoadFailed, a show failure also schedules the container task, as onClosed does.
        FrameLayout frameLayout = (FrameLayout) this.containerHolder.value;
        if (frameLayout != null) {
            frameLayout.postDelayed(new ViewTaskRunner(this, 10), 100L);
        }
        AdLoadCallback adLoadCallback = (AdLoadCallback) ((AdCallbackHolder) this.adBuilder).listener.value;
        if (adLoadCallback != null) {
            adLoadCallback.onAdFailed(this.adInstance, MiAdLoader.buildXiaomiAdapterError(adError.getErrorCode(), adError.getSdkCode(), adError.getErrorMsg()));
        }
    }

    @Override
    public final void close() {
        FrameLayout frameLayout = (FrameLayout) this.containerHolder.value;
        if (frameLayout != null) {
            frameLayout.postDelayed(new ViewTaskRunner(this, 10), 100L);
        }
    }

    @Override
    public final void onExposed() {
        // An impression spends the ad, so isLoaded reports false from here on.
        this.loaded = false;
        AdLoadCallback adLoadCallback = (AdLoadCallback) ((AdCallbackHolder) this.adBuilder).listener.value;
        if (adLoadCallback != null) {
            adLoadCallback.onImpression(this.adInstance);
        }
    }

    @Override
    public final void onMisTouch() {
        throw null;
    }

    @Override
    public final void onLoaded(FullScreenAd fullScreenAd) {
        this.loading.set(false);
        this.loaded = true;
        // The loaded ad is kept in listenerHolder; the render step below and any later reader take
        // it from there.
        this.listenerHolder.value = fullScreenAd;
        AdCallbackHolder callbackHolder = (AdCallbackHolder) this.adBuilder;
        AdLoadCallback adLoadCallback = (AdLoadCallback) callbackHolder.listener.value;
        if (adLoadCallback != null) {
            adLoadCallback.onAdLoaded(this.adInstance);
        }
        // The listener may have reset the loaded state
        if (!this.loaded) {
            // Reports AD_NOT_READY to whatever listener is current at this point, which may differ
            // from the one notified above, and skips rendering.
            AdLoadCallback currentCallback = (AdLoadCallback) callbackHolder.listener.value;
            if (currentCallback != null) {
                currentCallback.onAdFailed(this.adInstance, AdapterError.AD_NOT_READY);
            }
            return;
        }
        // The banner is handled as a View here, so its window attachment decides whether rendering
        // happens now or after attachment.
        View bannerAd = (BannerAd) this.adInstance;
        if (bannerAd.isAttachedToWindow()) {
            FullScreenAd loadedAd = (FullScreenAd) this.listenerHolder.value;
            if (loadedAd != null) {
                // Renders the ad into the container; loaded drops to false only when an ad was
                // actually held.
                this.containerHolder.ifPresent(new ChannelEvent(3, this, loadedAd));
                this.loaded = false;
            }
            Objects.toString(getAdType());
            return;
        }
        Objects.toString(getAdType());
        // Not attached yet: the attach-state listener takes over once the banner view joins a
        // window.
        bannerAd.addOnAttachStateChangeListener(new AttachStateListener(this, 2));
    }

    @Override
    public final boolean getMisTouch() {
        throw null;
    }

    @Override
    public final void load() {
        // Guards against overlapping requests; the flag is reset only by onLoaded, onLoadFailed or
        // onShowFailed.
        if (this.loading.get()) {
            return;
        }
        this.loading.set(true);
        // The layout is inflated on every load but kept only the first time; later loads reuse the
        // container already held.
        View inflate = this.activity.getLayoutInflater().inflate(R.layout.native_template_native_container, null);
        OptionalHolder optionalHolder = this.containerHolder;
        if (optionalHolder.value == null) {
            optionalHolder.value = (SelfRenderAdContainer) inflate;
        }
        FrameLayout frameLayout = (FrameLayout) optionalHolder.value;
        if (frameLayout != null) {
            // GONE (8) until the ad is rendered into it.
            frameLayout.setVisibility(8);
        }
        Object environment = AdEnvironment.instance;
        String placementName = PlacementRegistry.getInstance().getPlacementName(getPlacementId());
        InterstitialLoadListener loadListener = (InterstitialLoadListener) this.loadListenerHolder.value;
        // Request parameters: adType is always 0, and placementName is looked up in the registry
        // from the configured placement id.
        HashMap<String, Object> params = new HashMap<>();
        Integer adTypeValue = 0;
        synchronized (params) {
            params.put("adType", adTypeValue);
        }
        synchronized (params) {
            params.put("placementName", placementName);
        }
        ContentInfoWrapper contentCallback = new ContentInfoWrapper(loadListener, 18);
        Object[] args = {params, new CallbackDispatcher(contentCallback, 1)};
        // The invoker's return value is ignored; outcomes arrive only through the wrapped load
        // listener passed in args.
        JsonUtil.nativeInvoker.apply(new Object[]{"loadAd", args});
    }

    @Override
    public final void onClicked() {
        this.loaded = false;
        AdLoadCallback adLoadCallback = (AdLoadCallback) ((AdCallbackHolder) this.adBuilder).listener.value;
        if (adLoadCallback != null) {
            adLoadCallback.onAdClicked(this.adInstance);
        }
        FrameLayout frameLayout = (FrameLayout) this.containerHolder.value;
        if (frameLayout != null) {
            // A click schedules the same task as close, but after 1000 ms instead of 100 ms.
            frameLayout.postDelayed(new ViewTaskRunner(this, 10), 1000L);
        }
    }

    @Override
    public final void onDestroy() {
        // Only the flag is cleared; the container and the stored ad stay in their holders.
        this.loaded = false;
    }

    public BannerAdapter(Activity activity, AdConfig adConfig, AdInstance adInstance, AdBuilder adBuilder) {
        super(activity, adConfig, adInstance, adBuilder);
    }
}
