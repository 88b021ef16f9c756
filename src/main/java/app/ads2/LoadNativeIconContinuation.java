/*
 * Carries an activity, an AdEventListener, FrameLayout.LayoutParams and int state for
 * AdPreloader.loadNativeIcon; on resume it stores the value, sets the top bit of flags and calls
 * loadNativeIcon again with itself, returning whatever that gives.
 */
package app.ads2;

import android.app.Activity;
import android.widget.FrameLayout;

public final class LoadNativeIconContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Activity activity;
    public AdEventListener listener;
    public final AdPreloader owner;
    public FrameLayout.LayoutParams layoutParams;
    public Object result;
    public int flags;
    public AdPreloader manager;
    public int state;

    public LoadNativeIconContinuation(AdPreloader adPreloader, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.owner = adPreloader;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.flags |= Integer.MIN_VALUE;
        return this.owner.loadNativeIcon(null, null, 0, null, this);
    }
}
