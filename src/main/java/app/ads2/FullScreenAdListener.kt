package app.ads2

import app.ads.AdInstance
import app.errors.AdError
import app.util.resumeIfActive
import kotlinx.coroutines.CancellableContinuation

/**
 * Resumes the awaiting coroutine with true once the ad has loaded (or starts) and with false when
 * loading fails.
 */
class FullScreenAdListener(private val continuation: CancellableContinuation<Boolean>) : NativeAdListener(1) {
    override fun onAdStarted(ad: AdInstance) {
        resumeIfActive(continuation, true)
    }

    override fun onAdLoaded(ad: AdInstance) {
        resumeIfActive(continuation, true)
    }

    override fun onAdLoadFailed(ad: AdInstance, adError: AdError) {
        super.onAdLoadFailed(ad, adError)
        ad.getPlacementId()
        resumeIfActive(continuation, false)
    }
}
