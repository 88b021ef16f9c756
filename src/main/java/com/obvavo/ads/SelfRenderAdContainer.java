package com.obvavo.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The frame a self-rendered ad is drawn in; the root of the ad container layouts. */
public class SelfRenderAdContainer extends FrameLayout {
    public SelfRenderAdContainer(Context context) {
        super(context);
    }

    public SelfRenderAdContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
