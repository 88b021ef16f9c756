/*
 * Keeps an activity, a Function1 listener, a FloatIconLoader, a result and int state across a
 * suspension of FloatIconLoader.loadFloatIcon; resuming stores the value, sets the top bit of
 * flags and calls loadFloatIcon again with this object.
 */
package app.ads2;

import android.app.Activity;

public final class AdManagerContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Activity activity;
    public final FloatIconLoader owner;
    public kotlin.jvm.functions.Function1 listener;
    public Object result;
    public FloatIconLoader manager;
    public int state;
    public int flags;

    public AdManagerContinuation(FloatIconLoader floatIconLoader, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.owner = floatIconLoader;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.flags |= Integer.MIN_VALUE;
        return this.owner.loadFloatIcon(null, null, this);
    }
}
