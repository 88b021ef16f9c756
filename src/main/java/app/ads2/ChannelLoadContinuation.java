/*
 * Keeps an activity, a Function1 listener, a NativeExpressLoader and result and int fields for
 * NativeExpressLoader.loadExpressAd; on resume it records the value, ORs Integer.MIN_VALUE into
 * flags and re-enters loadExpressAd, passing itself.
 */
package app.ads2;

import android.app.Activity;

public final class ChannelLoadContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Activity activity;
    public kotlin.jvm.functions.Function1 listener;
    public final NativeExpressLoader owner;
    public Object result;
    public int flags;
    public NativeExpressLoader manager;
    public int state;

    public ChannelLoadContinuation(NativeExpressLoader nativeExpressLoader, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.owner = nativeExpressLoader;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.flags |= Integer.MIN_VALUE;
        return this.owner.loadExpressAd(null, null, this);
    }
}
