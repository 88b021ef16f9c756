// Stand-in for a third-party loading view (balls that zoom in and out): a plain View holding its
// running animator.
package com.zlrab.view.loading;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;

public class BallZoomLoadView extends View {
    /** The running zoom animation, if any. */
    public ValueAnimator b;

    public BallZoomLoadView(Context context) {
        super(context);
    }
}
