/*
 * Carries a ratio, an activity, FrameLayout.LayoutParams, an enabled flag and a count for
 * AdPreloader.loadNativeIconLayout; resuming stores the value, sets bit 31 of flags (1 becomes
 * -2147483647) and calls loadNativeIconLayout again with itself.
 */
package app.ads2;

import android.app.Activity;
import android.widget.FrameLayout;

public final class NativeIconLayoutContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public float ratio;
    public Activity activity;
    public final AdPreloader owner;
    public FrameLayout.LayoutParams layoutParams;
    public boolean enabled;
    public Object result;
    public int count;
    public AdPreloader manager;
    public int flags;

    public NativeIconLayoutContinuation(AdPreloader adPreloader, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.owner = adPreloader;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.flags |= Integer.MIN_VALUE;
        return this.owner.loadNativeIconLayout(null, null, 0, false, 0.0f, this);
    }
}
