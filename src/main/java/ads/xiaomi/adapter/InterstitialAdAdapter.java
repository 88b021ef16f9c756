/*
 * Drives an interstitial ad. load builds a centred frame around an inflated template, hides it and
 * sends the same loadAd request the other adapters use; onLoaded stores the returned ad and
 * notifies the app's interstitial listener. show hands the stored ad to a callback object, and
 * isShowing reports whether the container is visible. Load and show failures both free the loading
 * flag so a later load can retry. Close, click and show-failure schedule a delayed task on the
 * container.
 */
package ads.xiaomi.adapter;

import ads.AdError;
import ads.CallbackDispatcher;
import ads.FullScreenAd;
import ads.InterstitialLoadListener;
import ads.task.AgreementResultCallback;
import api.InterstitialAdApi;
import app.ads.AdBuilder;
import app.ads.AdInstance;
import app.ads2.AbstractInterstitialAdListener;
import app.ui.ViewTaskRunner;
import sdkinit.JsonUtil;
import env.AdEnvironment;
import core.ContentInfoWrapper;
import listener.BaseAdListener;
import placement.PlacementRegistry;
import request.InterstitialRequestBuilder;
import storage.image.AdConfig;
import storage.image.OptionalHolder;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.hnsy.zgxqqfds.mi.R;
import com.obvavo.xiaomiAdapter.ad.MiAdLoader;

import java.util.HashMap;

public final class InterstitialAdAdapter extends BaseAdAdapter implements InterstitialAdApi {
    @Override
    public final InterstitialRequestBuilder getAdBuilder() {
        return (InterstitialRequestBuilder) this.adBuilder;
    }

    @Override
    public final void onClosed() {
        this.loaded = false;
        FrameLayout frameLayout = (FrameLayout) this.containerHolder.value;
        if (frameLayout != null) {
            // The 100 ms task is posted before the dismissal is reported, and only when a
            // container exists.
            frameLayout.postDelayed(new ViewTaskRunner(this, 12), 100L);
        }
        AbstractInterstitialAdListener abstractInterstitialAdListener = ((InterstitialRequestBuilder) this.adBuilder).listener.value;
        if (abstractInterstitialAdListener != null) {
            abstractInterstitialAdListener.reportDismiss(this.adInstance);
        }
    }

    @Override
    public final void onLoadFailed(AdError adError) {
        this.loading.set(false);
        this.loaded = false;
        Object listener = ((InterstitialRequestBuilder) this.adBuilder).listener.value;
        if (listener != null) {
            BaseAdListener baseAdListener = (AbstractInterstitialAdListener) listener;
            // The SDK's error code, SDK code and message are folded into one adapter error for the
            // interstitial listener.
            baseAdListener.onAdFailed(this.adInstance, MiAdLoader.buildXiaomiAdapterError(adError.getErrorCode(), adError.getSdkCode(), adError.getErrorMsg()));
        }
    }

    @Override
    public final void onShowFailed(AdError adError) {
        this.loading.set(false);
        this.loaded = false;
        FrameLayout frameLayout = (FrameLayout) this.containerHolder.value;
        if (frameLayout != null) {
            // A show failure frees the loading flag and also schedules the same container task as
            // onClosed.
            frameLayout.postDelayed(new ViewTaskRunner(this, 12), 100L);
        }
        Object listener = ((InterstitialRequestBuilder) this.adBuilder).listener.value;
        if (listener != null) {
            BaseAdListener baseAdListener = (AbstractInterstitialAdListener) listener;
            baseAdListener.onAdFailed(this.adInstance, MiAdLoader.buildXiaomiAdapterError(adError.getErrorCode(), adError.getSdkCode(), adError.getErrorMsg()));
        }
    }

    @Override
    public final boolean isShowing() {
        OptionalHolder optionalHolder = this.containerHolder;
        // True only when a container exists and is VISIBLE (0); a missing container maps to an
        // empty holder and falls back to false. Example: a container left GONE (8) by load gives
        // false.
        OptionalHolder visibleHolder = !optionalHolder.isPresent() ? OptionalHolder.empty() : OptionalHolder.of(Boolean.valueOf(((FrameLayout) optionalHolder.value).getVisibility() == 0));
        Object fallback = Boolean.FALSE;
        Object visible = visibleHolder.value;
        return (Boolean) (visible != null ? visible : fallback);
    }

    @Override
    public final void show() {
        AgreementResultCallback resultCallback = new AgreementResultCallback(this, 13);
        // Relies on onLoaded having stored the ad in listenerHolder; the loaded flag is not
        // checked here.
        this.listenerHolder.ifPresent(resultCallback);
    }

    @Override
    public final boolean getMisTouch() {
        return false;
    }

    @Override
    public final void onExposed() {
        this.loaded = false;
        AbstractInterstitialAdListener abstractInterstitialAdListener = ((InterstitialRequestBuilder) this.adBuilder).listener.value;
        if (abstractInterstitialAdListener != null) {
            // Shown counts as the impression and clears loaded, so isLoaded reports false
            // afterwards.
            abstractInterstitialAdListener.onShown(this.adInstance);
        }
    }

    @Override
    public final void onMisTouch() {
    }

    @Override
    public final void onLoaded(FullScreenAd fullScreenAd) {
        this.loading.set(false);
        this.loaded = true;
        // Unlike the banner, nothing is rendered on load; the ad waits in listenerHolder for show.
        this.listenerHolder.value = fullScreenAd;
        AbstractInterstitialAdListener abstractInterstitialAdListener = ((InterstitialRequestBuilder) this.adBuilder).listener.value;
        if (abstractInterstitialAdListener != null) {
            abstractInterstitialAdListener.onAdLoaded(this.adInstance);
        }
    }

    @Override
    public final void load() {
        // Guards against overlapping requests; only onLoaded, onLoadFailed or onShowFailed reset
        // the flag.
        if (this.loading.get()) {
            return;
        }
        this.loading.set(true);
        Activity activity = this.activity;
        View inflate = activity.getLayoutInflater().inflate(R.layout.native_template_inters_container, null);
        FrameLayout frameLayout = new FrameLayout(activity);
        // Full width and wrap-content height in portrait. In landscape (orientation 2) the width
        // becomes half the display width; for example, 2400 px gives 1200 px.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -2);
        if (activity.getResources().getConfiguration().orientation == 2) {
            layoutParams.width = (int) (activity.getWindowManager().getDefaultDisplay().getWidth() * 0.5f);
        }
        // Gravity 17 is CENTER, so the template sits in the middle of the new frame.
        layoutParams.gravity = 17;
        frameLayout.addView(inflate, layoutParams);
        // The wrapper frame and template are built on every call but stored only when no container
        // is held yet.
        OptionalHolder optionalHolder = this.containerHolder;
        if (optionalHolder.value == null) {
            optionalHolder.value = frameLayout;
        }
        FrameLayout container = (FrameLayout) optionalHolder.value;
        if (container != null) {
            // GONE (8) until the ad is shown.
            container.setVisibility(8);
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
        // listener.
        JsonUtil.nativeInvoker.apply(new Object[]{"loadAd", args});
    }

    @Override
    public final void onClicked() {
        this.loaded = false;
        AbstractInterstitialAdListener abstractInterstitialAdListener = ((InterstitialRequestBuilder) this.adBuilder).listener.value;
        if (abstractInterstitialAdListener != null) {
            abstractInterstitialAdListener.onAdClicked(this.adInstance);
        }
        FrameLayout frameLayout = (FrameLayout) this.containerHolder.value;
        if (frameLayout != null) {
            // A click schedules the same task as close, but after 1000 ms instead of 100 ms.
            frameLayout.postDelayed(new ViewTaskRunner(this, 12), 1000L);
        }
    }

    @Override
    public final void onDestroy() {
        // Only the flag is cleared; the container and the stored ad stay in their holders.
        this.loaded = false;
    }

    public InterstitialAdAdapter(Activity activity, AdConfig adConfig, AdInstance adInstance, AdBuilder adBuilder) {
        super(activity, adConfig, adInstance, adBuilder);
    }
}
