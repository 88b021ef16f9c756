/*
 * Draws a rotating colour-sweep border on top of a FrameLayout's children. onSizeChanged builds
 * the sweep around the current centre, attaching posts rotateStep and detaching removes it, and
 * dispatchDraw strokes the bounds with the shader after applying shaderMatrix. The border
 * therefore shows whatever rotation that matrix holds at each draw.
 */
package com.obvavo.core.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.dispatch.ViewRunnable;

/**
 * A layout with a marquee border: a colour sweep drawn around its edge that turns by 2 degrees
 * every 10 ms while the layout is attached (the turn is ViewRunnable type 6, held in rotateStep).
 */
public class MarqueeBorderLayout extends FrameLayout {
    public int rotationDegrees;
    public Matrix shaderMatrix = new Matrix();
    public final RectF bounds = new RectF();
    /**
     * Kept as one instance so that removeCallbacks in onDetachedFromWindow cancels the same
     * runnable that onAttachedToWindow posted.
     */
    public final Runnable rotateStep = new ViewRunnable(this, 6);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MarqueeBorderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        paint.setStyle(Paint.Style.STROKE);
        // A 4 dp stroke in pixels; for example, density 2.0 gives an 8 px stroke. Strokes centre
        // on the rectangle's edges, so half of it lies outside bounds.
        paint.setStrokeWidth(4 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        bounds.set(0, 0, w, h);
        // Rebuilt on each size change because the centre moves. The colour list starts and ends
        // with red, so the sweep has no seam where it wraps. Null positions spread the four
        // colours evenly.
        paint.setShader(new SweepGradient(bounds.centerX(), bounds.centerY(),
                new int[] {Color.RED, Color.YELLOW, Color.CYAN, Color.RED}, null));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        post(rotateStep);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(rotateStep);
        super.onDetachedFromWindow();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawing after super puts the border over the children.
        super.dispatchDraw(canvas);
        // The shader is null until the first onSizeChanged, so no border is drawn before layout.
        if (paint.getShader() != null) {
            paint.getShader().setLocalMatrix(shaderMatrix);
            canvas.drawRect(bounds, paint);
        }
    }
}
