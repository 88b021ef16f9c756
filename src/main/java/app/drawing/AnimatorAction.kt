/*
 * Function object that takes one argument and returns Unit, with its branch chosen by the kind
 * field; each branch only casts the argument to Animator, so any other non-null argument throws
 * ClassCastException.
 */
package app.drawing

import android.animation.Animator
import kotlin.jvm.internal.Lambda

internal class AnimatorAction(
    arity: Int,
    @JvmField val kind: Int
) : Lambda<Any?>(arity), Function1<Any?, Any?> {
    override operator fun invoke(value: Any?): Any? {
        // Kinds 0 to 4 have their own branches; every other kind, including 5, takes the else
        // branch, which does the same cast.
        return when (kind) {
            0 -> {
                val animator = value as Animator
                Unit
            }
            1 -> {
                val animator = value as Animator
                Unit
            }
            2 -> {
                val animator = value as Animator
                Unit
            }
            3 -> {
                val animator = value as Animator
                Unit
            }
            4 -> {
                val animator = value as Animator
                Unit
            }
            else -> {
                val animator = value as Animator
                Unit
            }
        }
    }

    /**
     * Six shared instances, one for each kind from 0 to 5, all with arity 1.
     */
    internal companion object {
        @JvmField
        val ANIMATOR_ACTION_0 = AnimatorAction(1, 0)
        @JvmField
        val ANIMATOR_ACTION_1 = AnimatorAction(1, 1)
        @JvmField
        val ANIMATOR_ACTION_2 = AnimatorAction(1, 2)
        @JvmField
        val ANIMATOR_ACTION_3 = AnimatorAction(1, 3)
        @JvmField
        val ANIMATOR_ACTION_4 = AnimatorAction(1, 4)
        @JvmField
        val ANIMATOR_ACTION_5 = AnimatorAction(1, 5)
    }
}
