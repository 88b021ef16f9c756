/*
 * Drives a native ad using two views. nativeContainer is an outer frame added to the activity's
 * content frame, and containerHolder is an inflated self-render container the ad is rendered into.
 * load attaches and hides the outer frame, then sends the shared loadAd request unless one is
 * pending; onLoaded stores the ad and notifies the app listener. show checks readiness and
 * visibility, lays out the outer frame through AdResultCallback, and passes the outer frame and
 * the ad to a render callback. close destroys the ad and detaches the outer frame.
 */
package ads.xiaomi.adapter;

import ads.AdError;
import ads.CallbackDispatcher;
import ads.FullScreenAd;
import ads.InterstitialLoadListener;
import ads.task.AgreementAuthCallback;
import api.NativeAdApi;
import app.ads.AdBuilder;
import app.ads.AdInstance;
import base.AbstractAd;
import app.ui.ViewTaskRunner;
import sdkinit.JsonUtil;
import env.AdEnvironment;
import error.AdapterError;
import core.ContentInfoWrapper;
import layout.LayoutHelper;
import listener.BaseAdListener;
import listener.NativeAdListener;
import placement.PlacementRegistry;
import request.AdRequestBuilder;
import storage.image.AdConfig;
import storage.image.OptionalHolder;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.hnsy.zgxqqfds.mi.R;
import com.obvavo.ads.SelfRenderAdContainer;
import com.obvavo.xiaomiAdapter.ad.MiAdLoader;

import java.util.HashMap;

public final class NativeAdAdapter extends BaseAdAdapter implements NativeAdApi {
    /**
     * Created once in load and emptied and detached by close, but left in the holder so the next
     * load reuses it.
     */
    public OptionalHolder nativeContainer = OptionalHolder.empty();

    @Override
    public final AdRequestBuilder getAdBuilder() {
        return (AdRequestBuilder) this.adBuilder;
    }

    @Override
    public final void onClosed() {
        this.loaded = false;
        FrameLayout frameLayout = (FrameLayout) this.containerHolder.value;
        if (frameLayout != null) {
            frameLayout.postDelayed(new ViewTaskRunner(this, 11), 100L);
        }
        NativeAdListener nativeAdListener = ((AdRequestBuilder) this.adBuilder).listener.value;
        if (nativeAdListener != null) {
            nativeAdListener.onAdClosed(this.adInstance);
        }
    }

    @Override
    public final void onLoadFailed(AdError adError) {
        this.loading.set(false);
        this.loaded = false;
        Object listener = ((AdRequestBuilder) this.adBuilder).listener.value;
        if (listener != null) {
            BaseAdListener baseAdListener = (NativeAdListener) listener;
            baseAdListener.onAdFailed(this.adInstance, MiAdLoader.buildXiaomiAdapterError(adError.getErrorCode(), adError.getSdkCode(), adError.getErrorMsg()));
        }
    }

    @Override
    public final void onShowFailed(AdError adError) {
        this.loading.set(false);
        this.loaded = false;
        FrameLayout frameLayout = (FrameLayout) this.containerHolder.value;
        if (frameLayout != null) {
            frameLayout.postDelayed(new ViewTaskRunner(this, 11), 100L);
        }
        Object listener = ((AdRequestBuilder) this.adBuilder).listener.value;
        if (listener != null) {
            BaseAdListener baseAdListener = (NativeAdListener) listener;
            baseAdListener.onAdFailed(this.adInstance, MiAdLoader.buildXiaomiAdapterError(adError.getErrorCode(), adError.getSdkCode(), adError.getErrorMsg()));
        }
    }

    @Override
    public final boolean isShowing() {
        // True only when the outer frame exists and the render container is actually on screen,
        // meaning attached, with it and all its ancestors visible.
        return this.nativeContainer.isPresent() && ((FrameLayout) this.containerHolder.get()).isShown();
    }

    @Override
    public final boolean isReady() {
        return this.loaded;
    }

    @Override
    public final boolean getMisTouch() {
        throw null;
    }

    @Override
    public final void close() {
        // Destroys and forgets the stored ad; the render step in show needs a stored ad, so
        // nothing can be shown again until onLoaded stores a new one.
        FullScreenAd fullScreenAd = (FullScreenAd) this.listenerHolder.value;
        if (fullScreenAd != null) {
            fullScreenAd.destroy();
        }
        this.listenerHolder.value = null;
        FrameLayout frameLayout = (FrameLayout) this.containerHolder.value;
        if (frameLayout != null) {
            frameLayout.setVisibility(8);
        }
        FrameLayout nativeFrame = (FrameLayout) this.nativeContainer.value;
        if (nativeFrame != null) {
            nativeFrame.removeAllViews();
            nativeFrame.setVisibility(8);
            // Detaching the outer frame lets the next load find a null parent and attach it again.
            ViewParent parent = nativeFrame.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(nativeFrame);
            }
        }
    }

    @Override
    public final void show() {
        boolean isLoaded = this.loaded;
        AdInstance adInstance = this.adInstance;
        AdRequestBuilder requestBuilder = (AdRequestBuilder) this.adBuilder;
        // Three outcomes: not loaded reports AD_NOT_READY, already showing reports AD_SHOWING, and
        // otherwise the ad is rendered. Either failure ends quietly when no listener is set.
        if (!isLoaded) {
            NativeAdListener nativeAdListener = requestBuilder.listener.value;
            if (nativeAdListener != null) {
                nativeAdListener.onAdFailed(adInstance, AdapterError.AD_NOT_READY);
                return;
            }
        } else if (isShowing()) {
            NativeAdListener nativeAdListener = requestBuilder.listener.value;
            if (nativeAdListener != null) {
                nativeAdListener.onAdFailed(adInstance, AdapterError.AD_SHOWING);
                return;
            }
        } else {
            OptionalHolder optionalHolder = this.nativeContainer;
            // A missing outer frame means load has not run. The listener is told CONTAINER_MISSING
            // through AdResultCallback's default branch, and rendering below is skipped because
            // the holder is still empty.
            if (optionalHolder.value == null) {
                requestBuilder.listener.ifPresent(new AdResultCallback(this, 2));
            }
            // Type 1 clears the outer frame and sets its layout params before the ad is added.
            optionalHolder.ifPresent(new AdResultCallback(this, 1));
            FrameLayout frameLayout = (FrameLayout) optionalHolder.value;
            if (frameLayout != null) {
                FullScreenAd fullScreenAd = (FullScreenAd) this.listenerHolder.value;
                if (fullScreenAd != null) {
                    // The render callback gets the outer frame and the ad. Clearing loaded makes a
                    // second show report AD_NOT_READY until the next onLoaded.
                    this.containerHolder.ifPresent(new AgreementAuthCallback(this, frameLayout, fullScreenAd));
                    this.loaded = false;
                }
            }
        }
    }

    @Override
    public final void onExposed() {
        this.loaded = false;
        NativeAdListener nativeAdListener = ((AdRequestBuilder) this.adBuilder).listener.value;
        if (nativeAdListener != null) {
            nativeAdListener.onShown(this.adInstance);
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
        // Stored for show; nothing is rendered on load.
        this.listenerHolder.value = fullScreenAd;
        NativeAdListener nativeAdListener = ((AdRequestBuilder) this.adBuilder).listener.value;
        if (nativeAdListener != null) {
            nativeAdListener.onAdLoaded(this.adInstance);
        }
    }

    @Override
    public final void load() {
        // Unlike the other adapters, the outer frame is set up before the loading guard, so it is
        // attached and hidden even while a request is pending.
        OptionalHolder optionalHolder = this.nativeContainer;
        Activity activity = this.activity;
        if (optionalHolder.value == null) {
            optionalHolder.value = new FrameLayout(activity);
        }
        // Used here only to reach the adapter through the callback's owner field; accept is not
        // called on it in this method.
        AdResultCallback callback = new AdResultCallback(this, 0);
        OptionalHolder attachedHolder;
        if (!optionalHolder.isPresent()) {
            attachedHolder = OptionalHolder.empty();
        } else {
            View container = (FrameLayout) optionalHolder.value;
            AbstractAd owner = callback.owner;
            // Attach the native container to the activity's content frame once
            if (container.getParent() == null) {
                Activity ownerActivity = owner.activity;
                // If no content frame is found, the outer frame stays detached but is still hidden
                // and kept for reuse.
                FrameLayout contentFrame = LayoutHelper.findContentFrame(ownerActivity, 2);
                if (contentFrame != null) {
                    // The outer frame is wrapped at wrap-content inside a match-parent wrapper,
                    // and the content frame itself is forced to match-parent.
                    ViewGroup wrapper = new FrameLayout(ownerActivity);
                    wrapper.addView(container, new FrameLayout.LayoutParams(-2, -2));
                    contentFrame.addView(wrapper, new FrameLayout.LayoutParams(-1, -1));
                    contentFrame.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
                }
            }
            attachedHolder = OptionalHolder.of(container);
        }
        FrameLayout attachedFrame = (FrameLayout) attachedHolder.value;
        if (attachedFrame != null) {
            attachedFrame.setVisibility(8);
        }
        // Only the request part is guarded; only onLoaded, onLoadFailed or onShowFailed reset the
        // flag.
        if (!this.loading.get()) {
            this.loading.set(true);
            // Inflated on every request, but kept only when no render container is held yet.
            View inflate = activity.getLayoutInflater().inflate(R.layout.native_template_native_container, null);
            if (this.containerHolder.value == null) {
                this.containerHolder.value = (SelfRenderAdContainer) inflate;
            }
            FrameLayout adContainer = (FrameLayout) this.containerHolder.value;
            if (adContainer != null) {
                adContainer.setVisibility(8);
            }
            Object environment = AdEnvironment.instance;
            String placementName = PlacementRegistry.getInstance().getPlacementName(getPlacementId());
            InterstitialLoadListener loadListener = (InterstitialLoadListener) this.loadListenerHolder.value;
            // Request parameters: adType is always 0, and placementName is looked up in the
            // registry from the configured placement id.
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
            // listener.
            JsonUtil.nativeInvoker.apply(new Object[]{"loadAd", args});
        }
    }

    @Override
    public final void onClicked() {
        this.loaded = false;
        NativeAdListener nativeAdListener = ((AdRequestBuilder) this.adBuilder).listener.value;
        if (nativeAdListener != null) {
            nativeAdListener.onAdClicked(this.adInstance);
        }
        FrameLayout frameLayout = (FrameLayout) this.containerHolder.value;
        if (frameLayout != null) {
            // A click schedules the same task as close, but after 1000 ms instead of 100 ms.
            frameLayout.postDelayed(new ViewTaskRunner(this, 11), 1000L);
        }
    }

    @Override
    public final void onDestroy() {
        // Only the flag is cleared; the stored ad and both views stay in their holders.
        this.loaded = false;
    }

    public NativeAdAdapter(Activity activity, AdConfig adConfig, AdInstance adInstance, AdBuilder adBuilder) {
        super(activity, adConfig, adInstance, adBuilder);
    }
}
