package app.httpcallback

import com.obvavo.core.net.Result
import kotlinx.coroutines.CancellableContinuation
import network.ResultCallback
import kotlin.coroutines.resume

/** Resumes the waiting request with the parsed answer, or with null when the request failed. */
class HttpCallback<T>(private val continuation: CancellableContinuation<T?>, private val type: Int) : ResultCallback {
    @Suppress("UNCHECKED_CAST")
    override fun onSuccess(result: Result) {
        if (continuation.isActive) continuation.resume(result as T?)
    }

    override fun onFailed(error: String?) {
        if (continuation.isActive) continuation.resume(null)
    }
}
