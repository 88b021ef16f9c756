/*
 * Holds the activity, layout params, manager, margin and ratio of NativeExpressLoader.loadNativeAd
 * between suspensions, along with the resumed value and step label. Resuming calls loadNativeAd
 * with null, 0 and 0.0F placeholders plus this object, so the saved fields carry the real values.
 */
package app.ads2;

import android.app.Activity;
import android.widget.FrameLayout;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class NativeLayoutContinuation2 extends ContinuationImpl {
    public Activity activity;
    public FrameLayout.LayoutParams layoutParams;
    public NativeExpressLoader manager;
    public int margin;
    public Object result;
    public float ratio;
    public int label;
    public final NativeExpressLoader owner;

    public NativeLayoutContinuation2(NativeExpressLoader nativeExpressLoader, ContinuationImpl continuation) {
        super(continuation);
        this.owner = nativeExpressLoader;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // marks a resumed call so the suspend function reuses this state
        this.label |= Integer.MIN_VALUE;
        return this.owner.loadNativeAd(null, null, 0, 0.0F, this);
    }
}
