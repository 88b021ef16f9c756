package app.ads2

import app.ads.AdInstance
import app.util.resumeIfActive
import error.AdapterError
import kotlinx.coroutines.CancellableContinuation

/**
 * Told what becomes of a banner: loaded, failed, on screen, clicked, closed. Given a
 * [continuation], it also ends a load wait with whether the banner loaded.
 */
open class AdLoadCallback @JvmOverloads constructor(
    private val continuation: CancellableContinuation<Boolean>? = null
) {
    open fun onAdLoaded(ad: AdInstance) {
        continuation?.let { resumeIfActive(it, true) }
    }

    open fun onAdFailed(ad: AdInstance, error: AdapterError) {
        continuation?.let { resumeIfActive(it, false) }
    }

    open fun onImpression(ad: AdInstance) {}

    open fun onAdClicked(ad: AdInstance) {}

    open fun onAdClosed(ad: AdInstance) {}
}
