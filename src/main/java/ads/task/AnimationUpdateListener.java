package ads.task;

import android.animation.ValueAnimator;

import loading.BallLoadCallback;

/** Kind 1 hands each animated fraction of the loading animation to its callback. */
public final class AnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final BallLoadCallback callback;
    public final int kind;

    public AnimationUpdateListener(BallLoadCallback callback, int kind) {
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        this.callback.invoke((Float) animation.getAnimatedValue());
    }
}
