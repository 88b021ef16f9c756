/*
 * Keeps the activity and manager of BannerAdManager.refreshBanner between suspensions, with the
 * resumed value and step label; resuming calls refreshBanner again with a null activity and this
 * object, so the saved fields supply the real input.
 */
package app.ads2;

import android.app.Activity;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class BannerLoadContinuation extends ContinuationImpl {
    public Activity activity;
    public BannerAdManager manager;
    public Object result;
    public int label;
    public final BannerAdManager owner;

    public BannerLoadContinuation(BannerAdManager bannerAdManager, ContinuationImpl continuation) {
        super(continuation);
        this.owner = bannerAdManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // marks a resumed call so the suspend function reuses this state
        this.label |= Integer.MIN_VALUE;
        return this.owner.refreshBanner(null, this);
    }
}
