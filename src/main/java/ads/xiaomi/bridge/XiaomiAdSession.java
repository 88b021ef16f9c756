/*
 * Runs one feed-type ad through load and show for an Activity. loadAd sends a "loadAd" request
 * through JsonUtil.nativeInvoker, carrying a session-mode XiaomiAdListener. That listener's
 * onLoaded(FeedAd) stores the ad in callbackRef and sets ready, and fetchAd later shows the stored
 * ad with a fresh listener. The loading and shown flags, written by the listener callbacks, make
 * loadAd refuse to start while a load is running or an ad is on screen.
 */
package ads.xiaomi.bridge;

import addata.AdData;

import storage.image.AdConfig;
import storage.image.OptionalHolder;

import android.app.Activity;

import ads.CallbackDispatcher;
import ads.FeedAd;

import core.AdZone;
import core.ContentInfoWrapper;

import java.util.HashMap;

import app.ads.AdType;
import app.ads.InterstitialAd;

import request.AdRequestManager;

import defaults.AdDefaults;

import session.AdSession;

import base.BaseSession;

import placement.PlacementRegistry;

import manager.AdManagerHolder;

import sdkinit.JsonUtil;

public final class XiaomiAdSession extends BaseSession implements AdSession {

    /**
     * Set by the listener on show success and cleared on close. While it is true, loadAd does
     * nothing.
     */
    public boolean shown = false;
    /**
     * True from loadAd until the listener reports either a load result or a failure.
     */
    public boolean loading = false;
    /**
     * Holds the loaded FeedAd. XiaomiAdListener.onLoaded fills it, and fetchAd and isReady read
     * it.
     */
    public final OptionalHolder callbackRef = OptionalHolder.create();

    public XiaomiAdSession(Activity activity, AdConfig adConfig, InterstitialAd interstitialAd) {
        super(activity, adConfig, interstitialAd, new AdData());
    }

    @Override
    public final AdData getAdData() {
        return (AdData) this.adData;
    }

    @Override
    public final boolean isShown() {
        return this.shown;
    }

    @Override
    public final void fetchAd() {
        // Does nothing until a load has stored an ad.
        Object obj = this.callbackRef.value;
        if (obj != null) {
            FeedAd feedAd = (FeedAd) obj;
            Object requestManagerInstance = AdRequestManager.INSTANCE;
            AdManagerHolder.getRequestManager();
            // The first argument of config.get is the fallback, so misJudge is false when the
            // config lacks that key.
            boolean bBooleanValue = ((Boolean) this.config.get(Boolean.FALSE, "misJudge")).booleanValue();
            AdRequestManager.setMisJudge(feedAd, bBooleanValue);
            XiaomiAdListener xiaomiAdListener = new XiaomiAdListener(this);
            Activity activity = this.activity;
            // The current activity is placed in the ad's zone map under "activity" before show is
            // called.
            feedAd.state.zone.put("activity", activity);
            feedAd.show(new ContentInfoWrapper(xiaomiAdListener, 19));
        }
    }

    @Override
    public final AdType getAdType() {
        return (AdType) this.config.get(null, "adType");
    }

    @Override
    public final boolean getMisTouch() {
        return false;
    }

    @Override
    public final String getPlacementId() {
        return (String) this.config.get("", "ad_placement_id");
    }

    @Override
    public final boolean isReady() {
        // Needs both a stored ad and the ready flag. Show success clears ready, so isReady turns
        // false once the ad has been shown.
        return this.callbackRef.isPresent() && this.ready;
    }

    @Override
    public final void destroy() {
    }

    @Override
    public final void loadAd() {
        // Blocks overlapping loads and reloads while an ad is shown. loading is set before the
        // request is sent, so a second call returns immediately.
        if (this.loading || this.shown) {
            return;
        }
        this.loading = true;
        AdDefaults adDefaults = AdDefaults.DEFAULT;
        // Converts the configured placement id into the placement name that is sent with the
        // request.
        String strResolve = PlacementRegistry.getInstance().getPlacementName(getPlacementId());
        XiaomiAdListener xiaomiAdListener = new XiaomiAdListener(this);
        AdZone params = new AdZone(21);
        params.put("adType", 3);
        params.put("placementName", strResolve);
        ContentInfoWrapper callback = new ContentInfoWrapper(xiaomiAdListener, 17);
        CallbackDispatcher dispatcher = new CallbackDispatcher(callback, 1);
        // The request arguments are the parameter map and a dispatcher wrapping the listener
        // callback.
        Object[] args = {(HashMap) params.values, dispatcher};
        JsonUtil.nativeInvoker.apply(new Object[]{"loadAd", args});
    }
}
