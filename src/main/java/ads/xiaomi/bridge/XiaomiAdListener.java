/*
 * Connects the callbacks of one ad load or show to the app's listeners. The constructor used fixes
 * the mode: adKind 0 serves a XiaomiAdSession, 1 a reward AdSlot and 2 a splash slot. Each
 * callback reads its slot or session through the inherited weak reference this.ref and updates
 * that object's loading, ready and shown flags. It then calls the listener held in this.holder
 * when one is present, and reports a numeric event code with the slot's extras through
 * AdEventReporter. Failure callbacks convert the SDK error with
 * MiAdLoader.buildXiaomiAdapterError, so listeners receive adapter errors rather than raw SDK
 * ones.
 */
package ads.xiaomi.bridge;

import addata.AdData;
import addata.RewardData;

import storage.image.OptionalHolder;

import com.obvavo.ads.component.ObvavoSplashActivity;
import com.obvavo.xiaomiAdapter.ad.MiAdLoader;

import ads.AdError;
import ads.FeedAd;
import ads.FeedLoadListener;
import ads.RewardAd;
import ads.RewardListener;
import ads.RewardLoadListener;
import ads.RewardedListener;
import ads.SplashAd;
import ads.SplashLoadListener;

import app.ads.AdInstance;

import app.ads2.AbstractInterstitialAdListener;
import app.ads2.RewardAdListener;

import adcore.BaseBannerAd;
import adcore.SplashListener;

import ads.task.AgreementResultCallback;

import adreport.AdEventReporter;

import rewardad.AdSlot;
import splashad.SplashAdSlot;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

/**
 * Implements the feed, splash and reward listener interfaces at once, so one class can be handed
 * to any of those SDK calls. Which branch runs is decided by adKind, not by which interface method
 * was called.
 */
public final class XiaomiAdListener extends BaseBannerAd implements FeedLoadListener, SplashLoadListener, RewardListener, RewardLoadListener, RewardedListener {

    /**
     * Set only by the constructors. onFailure separates 0, 1 and everything else, while the other
     * switches separate only 0 from the rest.
     */
    public final int adKind;

    /**
     * Session mode (adKind 0). XiaomiAdSession creates a new one for each loadAd and each fetchAd.
     */
    public XiaomiAdListener(XiaomiAdSession session) {
        super(session, ((AdData) session.adData).value);
        this.adKind = 0;
    }

    /**
     * Reward mode (adKind 1). The base class receives the value held in the slot's RewardData.
     */
    public XiaomiAdListener(AdSlot adSlot) {
        super(adSlot, ((RewardData) adSlot.adData).value);
        this.adKind = 1;
    }

    /**
     * Splash mode (adKind 2). The holder is passed in directly.
     */
    public XiaomiAdListener(AdInstance adInstance, OptionalHolder optionalHolder) {
        super(adInstance, optionalHolder);
        this.adKind = 2;
    }

    @Override
    public final void onFailure(AdError adError) {
        switch (this.adKind) {
            case 0: {
                // Clearing loading matters because XiaomiAdSession.loadAd returns at once while
                // loading is true, so without this no new load could start after a failure.
                Reference sessionRef = (WeakReference) this.ref;
                ((XiaomiAdSession) sessionRef.get()).loading = false;
                ((XiaomiAdSession) sessionRef.get()).ready = false;
                // The listener is optional. When it is absent, only the report below is made.
                Object abstractInterstitialAdListener = ((OptionalHolder) this.holder).value;
                if (abstractInterstitialAdListener != null) {
                    ((AbstractInterstitialAdListener) abstractInterstitialAdListener).onAdLoadFailed(((XiaomiAdSession) ((WeakReference) this.ref).get()).adInstance, MiAdLoader.buildXiaomiAdapterError(adError.getErrorCode(), adError.getSdkCode(), adError.getErrorMsg()));
                }
                // The session object itself is passed as the AdInstance for reporting, together
                // with its extras.
                AdEventReporter.report(1, (AdInstance) sessionRef.get(), ((XiaomiAdSession) sessionRef.get()).extras);
                break;
            }
            case 1: {
                // Reward mode tolerates a collected slot: if the weak reference has been cleared,
                // nothing is forwarded or reported.
                AdSlot adSlot = (AdSlot) ((WeakReference) this.ref).get();
                if (adSlot != null) {
                    adSlot.shown = false;
                    Object listener = ((OptionalHolder) this.holder).value;
                    if (listener != null) {
                        ((RewardAdListener) listener).onAdLoadFailed(adSlot.adInstance, MiAdLoader.buildXiaomiAdapterError(adError.getErrorCode(), adError.getSdkCode(), adError.getErrorMsg()));
                    }
                    AdEventReporter.report(1, adSlot, adSlot.extras);
                }
                break;
            }
            default: {
                // Splash mode casts the listener to ObvavoSplashActivity and takes the adInstance
                // from the SplashAdSlot behind this.ref.
                Object listener = ((OptionalHolder) this.holder).value;
                if (listener != null) {
                    ((ObvavoSplashActivity) ((SplashListener) listener)).onAdLoadFailed(((SplashAdSlot) ((WeakReference) this.ref).get()).adInstance, MiAdLoader.buildXiaomiAdapterError(adError.getErrorCode(), adError.getSdkCode(), adError.getErrorMsg()));
                }
                Reference splashRef = (WeakReference) this.ref;
                AdEventReporter.report(1, (AdInstance) splashRef.get(), ((SplashAdSlot) splashRef.get()).extras);
                break;
            }
        }
    }

    /**
     * In session mode a show failure is handled exactly like a load failure: loading and ready are
     * cleared and the listener gets onAdLoadFailed. Every other kind takes the reward slot path.
     */
    @Override
    public void onShowFailure(AdError adError) {
        switch (this.adKind) {
            case 0:
                onFailure(adError);
                return;
            default: {
                AdSlot adSlot = (AdSlot) ((WeakReference) this.ref).get();
                if (adSlot != null) {
                    Object listener = ((OptionalHolder) this.holder).value;
                    if (listener != null) {
                        ((RewardAdListener) listener).onAdShowFailed(adSlot.adInstance, MiAdLoader.buildXiaomiAdapterError(adError.getErrorCode(), adError.getSdkCode(), adError.getErrorMsg()));
                    }
                    // Show failures report the same event code 1 as load failures.
                    AdEventReporter.report(1, adSlot, adSlot.extras);
                }
                return;
            }
        }
    }

    /**
     * Reward load result. A null ad still reaches the report at the end, but then ready stays
     * unchanged and no listener is called.
     */
    @Override
    public void onLoaded(RewardAd rewardAd) {
        AdSlot adSlot = (AdSlot) ((WeakReference) this.ref).get();
        if (adSlot == null) {
            return;
        }
        adSlot.shown = false;
        if (rewardAd != null) {
            // The ad is stored in the slot's rewardHolder before ready is set, so this path never
            // marks the slot ready without a stored ad.
            adSlot.rewardHolder.value = rewardAd;
            adSlot.ready = true;
            Object listener = ((OptionalHolder) this.holder).value;
            if (listener != null) {
                ((RewardAdListener) listener).onAdClicked(adSlot.adInstance);
            }
        }
        // Code 2 is reported whether or not an ad arrived.
        AdEventReporter.report(2, adSlot, adSlot.extras);
    }

    @Override
    public void onClosed() {
        switch (this.adKind) {
            case 0: {
                // Clearing shown lets the session's loadAd run again, since it refuses to start
                // while shown is true.
                Reference sessionRef = (WeakReference) this.ref;
                ((XiaomiAdSession) sessionRef.get()).shown = false;
                Object abstractInterstitialAdListener = ((OptionalHolder) this.holder).value;
                if (abstractInterstitialAdListener != null) {
                    ((AbstractInterstitialAdListener) abstractInterstitialAdListener).reportDismiss(((XiaomiAdSession) ((WeakReference) this.ref).get()).adInstance);
                }
                AdEventReporter.report(5, (AdInstance) sessionRef.get(), ((XiaomiAdSession) sessionRef.get()).extras);
                break;
            }
            default: {
                AdSlot adSlot = (AdSlot) ((WeakReference) this.ref).get();
                if (adSlot != null) {
                    Object listener = ((OptionalHolder) this.holder).value;
                    if (listener != null) {
                        ((RewardAdListener) listener).onAdClosed(adSlot.adInstance);
                    }
                    // Closes report code 5 in both branches.
                    AdEventReporter.report(5, adSlot, adSlot.extras);
                }
                return;
            }
        }
    }

    @Override
    public void onShowSuccess() {
        switch (this.adKind) {
            case 0: {
                // Sets shown and clears ready: isReady becomes false, and loadAd stays blocked
                // until onClosed clears shown again.
                Reference sessionRef = (WeakReference) this.ref;
                ((XiaomiAdSession) sessionRef.get()).shown = true;
                ((XiaomiAdSession) sessionRef.get()).ready = false;
                Object abstractInterstitialAdListener = ((OptionalHolder) this.holder).value;
                if (abstractInterstitialAdListener != null) {
                    ((AbstractInterstitialAdListener) abstractInterstitialAdListener).onShown(((XiaomiAdSession) ((WeakReference) this.ref).get()).adInstance);
                }
                AdEventReporter.report(3, (AdInstance) sessionRef.get(), ((XiaomiAdSession) sessionRef.get()).extras);
                break;
            }
            default: {
                AdSlot adSlot = (AdSlot) ((WeakReference) this.ref).get();
                if (adSlot != null) {
                    adSlot.ready = false;
                    // The listener is reached through an AgreementResultCallback built from the
                    // slot and handed to the holder's ifPresent. The other callbacks instead make
                    // a direct null-checked call.
                    AgreementResultCallback callback = new AgreementResultCallback(adSlot, 14);
                    ((OptionalHolder) this.holder).ifPresent(callback);
                    AdEventReporter.report(3, adSlot, adSlot.extras);
                }
                return;
            }
        }
    }

    @Override
    public void onClicked() {
        switch (this.adKind) {
            case 0: {
                // In session mode the click is forwarded first and code 4 is reported afterwards.
                Object abstractInterstitialAdListener = ((OptionalHolder) this.holder).value;
                if (abstractInterstitialAdListener != null) {
                    ((AbstractInterstitialAdListener) abstractInterstitialAdListener).onClicked(((XiaomiAdSession) ((WeakReference) this.ref).get()).adInstance);
                }
                Reference sessionRef = (WeakReference) this.ref;
                AdEventReporter.report(4, (AdInstance) sessionRef.get(), ((XiaomiAdSession) sessionRef.get()).extras);
                break;
            }
            default: {
                AdSlot adSlot = (AdSlot) ((WeakReference) this.ref).get();
                if (adSlot != null) {
                    Object listener = ((OptionalHolder) this.holder).value;
                    if (listener != null) {
                        ((RewardAdListener) listener).onAdRewarded(adSlot.adInstance);
                    }
                    AdEventReporter.report(4, adSlot, adSlot.extras);
                }
                return;
            }
        }
    }

    /** Kind 2: the splash load is over; event 2 is reported. */
    @Override
    public void onLoaded(SplashAd splashAd) {
        // The SplashAdSlot behind this.ref serves both as the AdInstance and as the source of the
        // extras.
        Reference splashRef = (WeakReference) this.ref;
        AdEventReporter.report(2, (AdInstance) splashRef.get(), ((SplashAdSlot) splashRef.get()).extras);
    }

    /**
     * Session load result. loading is cleared in every case so a new loadAd can start. Only a
     * non-null ad sets ready and is stored in callbackRef, which fetchAd reads to show the ad and
     * isReady checks for presence.
     */
    @Override
    public void onLoaded(FeedAd feedAd) {
        Reference sessionRef = (WeakReference) this.ref;
        ((XiaomiAdSession) sessionRef.get()).loading = false;
        if (feedAd != null) {
            ((XiaomiAdSession) sessionRef.get()).ready = true;
            ((XiaomiAdSession) sessionRef.get()).callbackRef.value = feedAd;
            Object listener = ((OptionalHolder) this.holder).value;
            if (listener != null) {
                ((AbstractInterstitialAdListener) listener).onLoaded(((XiaomiAdSession) sessionRef.get()).adInstance);
            }
        }
        // Code 2 is reported whether or not an ad arrived.
        AdEventReporter.report(2, (AdInstance) sessionRef.get(), ((XiaomiAdSession) sessionRef.get()).extras);
    }

    @Override
    public void onReward() {
        // Does nothing if the slot has been collected, and this callback makes no report.
        AdSlot adSlot = (AdSlot) ((WeakReference) this.ref).get();
        if (adSlot == null) {
            return;
        }
        Object listener = ((OptionalHolder) this.holder).value;
        if (listener != null) {
            ((RewardAdListener) listener).onAdShown(adSlot.adInstance);
        }
    }
}
