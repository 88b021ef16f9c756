/*
 * Adapts an Animator's six listener callbacks to six separately supplied lambdas. Each override
 * calls its lambda with the animator and discards the lambda's result, so callers can supply
 * behaviour without subclassing.
 */
package app.drawing

import android.animation.Animator

/** An Animator.AnimatorListener that hands each callback's animator to one action. */
internal class AnimatorActionListener(
    private val onStart: (Animator) -> Any?,
    private val onEnd: (Animator) -> Any?,
    private val onCancel: (Animator) -> Any?,
    private val onRepeat: (Animator) -> Any?,
    private val onStartReverse: (Animator) -> Any?,
    private val onEndReverse: (Animator) -> Any?
) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {
        onStart(animation)
    }

    override fun onAnimationEnd(animation: Animator) {
        onEnd(animation)
    }

    override fun onAnimationCancel(animation: Animator) {
        onCancel(animation)
    }

    override fun onAnimationRepeat(animation: Animator) {
        onRepeat(animation)
    }

    /**
     * The isReverse flag is not passed on, so onStartReverse runs the same way for forward and
     * reversed starts, and onEndReverse does the same for ends.
     */
    override fun onAnimationStart(animation: Animator, isReverse: Boolean) {
        onStartReverse(animation)
    }

    override fun onAnimationEnd(animation: Animator, isReverse: Boolean) {
        onEndReverse(animation)
    }
}
