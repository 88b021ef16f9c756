/*
 * Carries an activity and a FloatIconLoader for FloatIconLoader.load; resuming saves the value in
 * result, sets bit 31 of flags and calls load again with this as the continuation, returning its
 * outcome.
 */
package app.ads2;

import android.app.Activity;

public final class LoadAdsContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Activity activity;
    public final FloatIconLoader owner;
    public Object result;
    public int flags;
    public FloatIconLoader manager;

    public LoadAdsContinuation(FloatIconLoader floatIconLoader, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.owner = floatIconLoader;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.flags |= Integer.MIN_VALUE;
        return this.owner.load(null, this);
    }
}
