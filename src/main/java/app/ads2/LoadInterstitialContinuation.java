/*
 * Carries an activity, a Function1 callback, a loaded flag and int state for
 * InterstitialAdManager.loadInterstitial; on resume it keeps the value, ORs Integer.MIN_VALUE into
 * flags (2 becomes -2147483646) and re-enters loadInterstitial with itself.
 */
package app.ads2;

import android.app.Activity;

public final class LoadInterstitialContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Activity activity;
    public kotlin.jvm.functions.Function1 callback;
    public final InterstitialAdManager owner;
    public boolean loaded;
    public Object result;
    public int flags;
    public int state;
    public InterstitialAdManager manager;

    public LoadInterstitialContinuation(InterstitialAdManager interstitialAdManager, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.owner = interstitialAdManager;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.flags |= Integer.MIN_VALUE;
        return owner.loadInterstitial(null, false, null, this);
    }
}
