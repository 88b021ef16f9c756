package base;

import ads.AdError;
import app.ads.AdBuilder;
import app.ads.AdInstance;
import storage.image.AdConfig;
import storage.image.OptionalHolder;

import android.app.Activity;

/**
 * One ad of the app over the ad SDK: what it was built with, whether an ad is loaded, and the
 * listener its loads report to (itself). The SDK's load and show callbacks arrive as onFailure,
 * onShowFailure and onShowSuccess and go on to onLoadFailed, onShowFailed and onExposed.
 */
public abstract class AbstractAd {
    public final Activity activity;
    public final AdConfig config;
    public final AdInstance adInstance;
    public final AdBuilder adBuilder;
    public boolean loaded;
    public final OptionalHolder<Object> loadListenerHolder;

    public AbstractAd(Activity activity, AdConfig config, AdInstance adInstance, AdBuilder adBuilder) {
        this.activity = activity;
        this.config = config;
        this.adInstance = adInstance;
        this.adBuilder = adBuilder;
        this.loadListenerHolder = OptionalHolder.of(this);
    }

    public abstract AdBuilder getAdBuilder();

    public abstract void load();

    public abstract void onLoadFailed(AdError adError);

    public abstract void onShowFailed(AdError adError);

    public abstract void onExposed();

    public abstract void onMisTouch();

    public abstract boolean getMisTouch();

    public void onFailure(AdError adError) {
        onLoadFailed(adError);
    }

    public void onShowFailure(AdError adError) {
        onShowFailed(adError);
    }

    public void onShowSuccess() {
        onExposed();
    }
}
