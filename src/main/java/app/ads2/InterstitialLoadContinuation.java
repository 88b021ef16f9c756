/*
 * Carries an activity, a loaded flag, a Function1 listener and an AdRepository between suspensions
 * of AdRepository.load; resuming records the value, sets the top bit of flags (0 becomes
 * -2147483648) and calls load again with itself.
 */
package app.ads2;

import android.app.Activity;

public final class InterstitialLoadContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Activity activity;
    public boolean loaded;
    public int state;
    public kotlin.jvm.functions.Function1 listener;
    public final AdRepository owner;
    public Object result;
    public int flags;
    public AdRepository adLoader;

    public InterstitialLoadContinuation(AdRepository adRepository, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.owner = adRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.flags |= Integer.MIN_VALUE;
        return this.owner.load(null, false, null, this);
    }
}
