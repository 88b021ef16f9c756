package app.ads2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Holds the flag, manager and holder of loadAd across a suspension.
 */
public final class SplashContinuation extends ContinuationImpl {
    public boolean flag;
    public BannerAdBase manager;
    public Object holder;
    public Object result;
    public int label;
    public final BannerAdBase owner;

    public SplashContinuation(BannerAdBase bannerAdBase, ContinuationImpl continuation) {
        super(continuation);
        this.owner = bannerAdBase;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // marks a resumed call so the suspend function reuses this state
        this.label |= Integer.MIN_VALUE;
        // The false argument is a placeholder; the flagged label makes loadAd read the saved flag.
        return this.owner.loadAd(false, this);
    }
}
