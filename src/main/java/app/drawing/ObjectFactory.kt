/*
 * Zero-argument function object that builds a fresh object on each call according to kind: 0 gives
 * a TreeSet ordered by ObjectComparator, 1 a Paint, and any other value an empty RectF; the
 * companion holds one shared factory for each kind.
 */
package app.drawing

import android.graphics.Paint
import android.graphics.RectF
import java.util.TreeSet
import kotlin.jvm.internal.Lambda

internal class ObjectFactory(
    arity: Int,
    @JvmField val kind: Int
) : Lambda<Any?>(arity), Function0<Any?> {
    override operator fun invoke(): Any {
        return when (kind) {
            0 -> {
                val comparator = ObjectComparator()
                TreeSet<Any?>(comparator)
            }
            1 -> {
                val paint = Paint(5)
                paint
            }
            else -> RectF()
        }
    }

    internal companion object {
        @JvmField
        val TREE_SET_FACTORY = ObjectFactory(0, 0)
        @JvmField
        val PAINT_FACTORY = ObjectFactory(0, 1)
        @JvmField
        val RECT_FACTORY = ObjectFactory(0, 2)
    }
}
