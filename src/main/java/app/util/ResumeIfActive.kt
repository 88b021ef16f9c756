package app.util

import app.oaid.OaidHelper2
import kotlinx.coroutines.CancellableContinuation

/** Resumes [continuation] with [value] unless it has already ended: [OaidHelper2.resumeIfActive]. */
fun <T> resumeIfActive(continuation: CancellableContinuation<T>, value: T) =
    with(OaidHelper2) { continuation.resumeIfActive(value) }
