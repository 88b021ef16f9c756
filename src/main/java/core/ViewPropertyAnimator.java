package core;

import android.view.View;

/**
 * An animator of one view's properties (androidx.core's ViewPropertyAnimatorCompat under another
 * name), over the platform's.
 */
public final class ViewPropertyAnimator {
    private final android.view.ViewPropertyAnimator animator;

    public ViewPropertyAnimator(View view) {
        this.animator = view.animate();
    }

    public void cancel() {
        animator.cancel();
    }

    public ViewPropertyAnimator setAlpha(float alpha) {
        animator.alpha(alpha);
        return this;
    }

    public ViewPropertyAnimator withEndAction(Runnable action) {
        animator.withEndAction(action);
        return this;
    }
}
