/*
 * Carries a ratio, an activity, FrameLayout.LayoutParams and int state for
 * NativeExpressLoader.loadNativeAd; on resume it keeps the value in result, sets the top bit of
 * flags and re-enters loadNativeAd with itself, returning its result.
 */
package app.ads2;

import android.app.Activity;
import android.widget.FrameLayout;

public final class NativeLayoutContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public float ratio;
    public Activity activity;
    public final NativeExpressLoader owner;
    public FrameLayout.LayoutParams layoutParams;
    public Object result;
    public int flags;
    public NativeExpressLoader manager;
    public int state;

    public NativeLayoutContinuation(NativeExpressLoader nativeExpressLoader, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.owner = nativeExpressLoader;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.flags |= Integer.MIN_VALUE;
        return this.owner.loadNativeAd(null, null, 0, 0.0f, this);
    }
}
