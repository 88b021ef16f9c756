/*
 * This continuation holds its own coroutine context and calls a two-argument suspending block with
 * the stored receiver. The first resume starts the block, and the second returns its value,
 * tracked by label.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "CANNOT_OVERRIDE_INVISIBLE_MEMBER")

package app.coroutine

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Runs [block] with [receiver] on the first resume and hands back the result on the second one.
 */
class SuspendBlockWithReceiver(
        completion: Continuation<Any?>,
        context: CoroutineContext,
        val block: (Any?, Continuation<Any?>) -> Any?,
        val receiver: Any?
) : ContinuationImpl(completion, context) {

    /**
     * label is 0 before the block starts and 1 after it has started. It becomes 2 once a result is
     * returned, and a resume after that throws.
     */
    var label = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        val state = label
        if (state != 0) {
            if (state != 1) {
                throw IllegalStateException("This coroutine had already completed")
            }
            label = 2
            // Hands back the block's eventual value, or rethrows the failure it resumed with.
            return result.getOrThrow()
        }
        label = 1
        result.getOrThrow()
        // Passing this continuation lets the block suspend and later resume here through the label
        // 1 branch.
        return block(receiver, this)
    }
}
