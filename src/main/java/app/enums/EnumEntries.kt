/*
 * Wraps an enum constants array as a read-only, serializable list. Membership and index lookups
 * read the slot at the element's ordinal instead of scanning, so they rely on each entry sitting
 * at the index equal to its ordinal.
 */
package app.enums

import java.io.Serializable
import kotlin.collections.AbstractList

class EnumEntries<T : Enum<T>>(
    @JvmField val entries: Array<T>
) : AbstractList<T>(), Serializable, EnumEntryList<T> {

    override fun contains(element: T): Boolean {
        // The element counts as present only if the array holds that exact constant at its
        // ordinal; any other array order makes it look absent.
        return entries.getOrNull(element.ordinal) == element
    }
    
    override fun get(index: Int): T {
        val size = entries.size
        if (index in 0 until size) {
            return entries[index]
        } else {
            throw IndexOutOfBoundsException("index: $index, size: $size")
        }
    }

    override val size: Int
        get() = entries.size

    override fun indexOf(element: T): Int {
        val ordinal = element.ordinal
        if (entries.getOrNull(ordinal) == element) {
            return ordinal
        }
        return -1
    }

    override fun lastIndexOf(element: T): Int {
        return this.indexOf(element)
    }
}
