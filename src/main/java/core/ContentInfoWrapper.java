/*
 * Bridges the ad SDK's untyped callbacks and the app's typed ad listeners by holding one delegate
 * and switching on it. The load callbacks choose the listener type from kind, while the show
 * callbacks choose it from the delegate's runtime type. invoke treats the delegate as a Function
 * over an argument array. create packs a trace record's fields into an Object[] delegate.
 */
package core;

import ads.AdError;
import ads.BannerListener;
import ads.BaseAd;
import ads.FeedAd;
import ads.FeedLoadListener;
import ads.FullScreenAd;
import ads.FullScreenListener;
import ads.InterstitialListener;
import ads.InterstitialLoadListener;
import ads.NativeLoadListener;
import ads.RewardAd;
import ads.RewardListener;
import ads.RewardLoadListener;
import ads.RewardedListener;
import ads.SplashAd;
import ads.SplashLoadListener;

import java.util.ArrayList;
import java.util.Map;
import java.util.function.Function;

/**
 * Two roles, picked by kind. Kind 0 stands for one ad object of the ad SDK: calls go to its
 * {@link #delegate}. Kinds 16 to 19 adapt the app's typed listeners to the SDK's callbacks: 16 hands
 * the first splash ad of a load to a SplashLoadListener, 17 the first feed ad to a FeedLoadListener,
 * 18 the first full-screen ad to an InterstitialLoadListener (null when the load has none of that
 * type), 21 the first reward video to a RewardLoadListener, and 19 passes show callbacks on to an
 * interstitial, banner or reward listener.
 */
public final class ContentInfoWrapper implements NativeLoadListener, FullScreenListener {
    /**
     * The wrapped object. What it is depends on use: an SDK ad, a typed listener, a Function for
     * invoke, or the array built by create.
     */
    public final Object delegate;
    public final int kind;

    public ContentInfoWrapper(Object sdkAd) {
        // The one-argument form gives kind 0.
        this(sdkAd, 0);
    }

    /**
     * Both constructors end here, and kind is final, so a wrapper's role is fixed for its life.
     */
    public ContentInfoWrapper(Object target, int kind) {
        this.delegate = target;
        this.kind = kind;
    }

    public Object invoke(Object[] args) {
        // Hands the whole array to apply as a single argument and returns the result unchanged.
        return ((Function) this.delegate).apply(args);
    }

    /**
     * Scans the list in order and returns the first ad of the requested type. An empty list, or
     * one with no match, gives null, which the load listener receives as is. For example, [FeedAd,
     * SplashAd] with SplashAd.class returns the second element.
     */
    private static <T> T first(ArrayList<BaseAd> ads, Class<T> type) {
        for (BaseAd ad : ads) {
            if (type.isInstance(ad)) {
                return type.cast(ad);
            }
        }
        return null;
    }

    @Override
    public void onLoaded(ArrayList<BaseAd> ads) {
        // Kinds not listed here, 18 among them, fall to the default and are handled as
        // interstitial loads.
        switch (this.kind) {
            case 16:
                ((SplashLoadListener) this.delegate).onLoaded(first(ads, SplashAd.class));
                return;
            case 17:
                ((FeedLoadListener) this.delegate).onLoaded(first(ads, FeedAd.class));
                return;
            case 21:
                ((RewardLoadListener) this.delegate).onLoaded(first(ads, RewardAd.class));
                return;
            default:
                ((InterstitialLoadListener) this.delegate).onLoaded(first(ads, FullScreenAd.class));
        }
    }

    @Override
    public void onFailure(AdError adError) {
        // Uses the same kind mapping as onLoaded, so a failure reaches the same listener type that
        // a success would.
        switch (this.kind) {
            case 16:
                ((SplashLoadListener) this.delegate).onFailure(adError);
                return;
            case 17:
                ((FeedLoadListener) this.delegate).onFailure(adError);
                return;
            case 21:
                ((RewardLoadListener) this.delegate).onFailure(adError);
                return;
            default:
                ((InterstitialLoadListener) this.delegate).onFailure(adError);
        }
    }

    @Override
    public void onShowSuccess(Map<String, Object> map) {
        // When a delegate implements more than one listener type, InterstitialListener wins, then
        // RewardedListener, then BannerListener. Any other delegate is cast to RewardListener.
        if (this.delegate instanceof InterstitialListener) {
            ((InterstitialListener) this.delegate).onShowSuccess();
        } else if (this.delegate instanceof RewardedListener) {
            ((RewardedListener) this.delegate).onShowSuccess();
        } else if (this.delegate instanceof BannerListener) {
            ((BannerListener) this.delegate).onShowSuccess();
        } else {
            ((RewardListener) this.delegate).onShowSuccess();
        }
    }

    @Override
    public void onShowFailure(AdError adError) {
        // Same dispatch order as onShowSuccess, with the error passed through unchanged.
        if (this.delegate instanceof InterstitialListener) {
            ((InterstitialListener) this.delegate).onShowFailure(adError);
        } else if (this.delegate instanceof RewardedListener) {
            ((RewardedListener) this.delegate).onShowFailure(adError);
        } else if (this.delegate instanceof BannerListener) {
            ((BannerListener) this.delegate).onShowFailure(adError);
        } else {
            ((RewardListener) this.delegate).onShowFailure(adError);
        }
    }

    @Override
    public void onClicked() {
        // Same order again; the click carries no data.
        if (this.delegate instanceof InterstitialListener) {
            ((InterstitialListener) this.delegate).onClicked();
        } else if (this.delegate instanceof RewardedListener) {
            ((RewardedListener) this.delegate).onClicked();
        } else if (this.delegate instanceof BannerListener) {
            ((BannerListener) this.delegate).onClicked();
        } else {
            ((RewardListener) this.delegate).onClicked();
        }
    }

    @Override
    public void onClosed() {
        // Same order as the other show callbacks.
        if (this.delegate instanceof InterstitialListener) {
            ((InterstitialListener) this.delegate).onClosed();
        } else if (this.delegate instanceof RewardedListener) {
            ((RewardedListener) this.delegate).onClosed();
        } else if (this.delegate instanceof BannerListener) {
            ((BannerListener) this.delegate).onClosed();
        } else {
            ((RewardListener) this.delegate).onClosed();
        }
    }

    @Override
    public void onDestroy() {
        // Only interstitial listeners hear destroy; for any other delegate the call is dropped.
        if (this.delegate instanceof InterstitialListener) {
            ((InterstitialListener) this.delegate).onDestroy();
        }
    }

    @Override
    public void onReward() {
        // Only a RewardedListener gets the reward; a RewardListener delegate never hears onReward.
        if (this.delegate instanceof RewardedListener) {
            ((RewardedListener) this.delegate).onReward();
        }
    }

    /** A trace record (kind 20): its name, start time, id, sequence number and options, in order. */
    public static ContentInfoWrapper create(String name, long time, trace.TraceId traceId, short sequence,
                                            trace.TraceOptions options) {
        // The fields are boxed into the array in parameter order, so time is stored as a Long and
        // sequence as a Short.
        return new ContentInfoWrapper(new Object[]{name, time, traceId, sequence, options}, 20);
    }
}
