/*
 * Keeps the callback, activity, manager and retry count of NativeExpressLoader.loadExpressAd while
 * it is suspended, plus the resumed value and step label. On resume loadExpressAd runs again with
 * two nulls and this object, which supplies the saved state.
 */
package app.ads2;

import android.app.Activity;

import kotlin.jvm.functions.Function1;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class NativeLoadContinuation extends ContinuationImpl {
    public Function1 callback;
    public Activity activity;
    public NativeExpressLoader manager;
    public int retryCount;
    public Object result;
    public int label;
    public final NativeExpressLoader owner;

    public NativeLoadContinuation(NativeExpressLoader nativeExpressLoader, ContinuationImpl continuation) {
        super(continuation);
        this.owner = nativeExpressLoader;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // marks a resumed call so the suspend function reuses this state
        this.label |= Integer.MIN_VALUE;
        return this.owner.loadExpressAd(null, null, this);
    }
}
