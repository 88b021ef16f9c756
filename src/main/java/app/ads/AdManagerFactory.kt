/*
 * Zero-argument function object that creates a fresh GameAdManager on each call; SHARED is one
 * reusable instance.
 */
package app.ads

import kotlin.jvm.internal.Lambda

internal class AdManagerFactory(arity: Int) : Lambda<Any?>(arity), Function0<Any?> {
    override operator fun invoke(): Any {
        return GameAdManager()
    }

    internal companion object {
        @JvmField
        val SHARED = AdManagerFactory(0)
    }
}
