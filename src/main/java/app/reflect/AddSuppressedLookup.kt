package app.reflect

import java.lang.reflect.Method

object AddSuppressedLookup {
    /**
     * Null when Throwable has no public addSuppressed(Throwable), so callers must check before
     * invoking it.
     */
    @JvmField
    val addSuppressedMethod: Method? = run {
        val methods = Throwable::class.java.methods
        val found = methods.firstOrNull {
            it.name == "addSuppressed" && it.parameterTypes.singleOrNull() == Throwable::class.java
        }
        // getSuppressed is looked up, but the result is not kept.
        methods.firstOrNull { it.name == "getSuppressed" }
        found
    }
}
