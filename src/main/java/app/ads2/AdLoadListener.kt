/*
 * Turns ad load events into a suspended Boolean: onAdLoaded resumes the continuation with true,
 * and onAdLoadFailed resumes it with false after the base handler runs, both through
 * resumeIfActive.
 */
package app.ads2

import app.ads.AdInstance
import app.ads.error.AdError
import app.util.resumeIfActive
import kotlinx.coroutines.CancellableContinuation

class AdLoadListener(
    private val continuation: CancellableContinuation<Boolean>,
) : AdListenerAdapter() {
    override fun onAdLoaded(ad: AdInstance) {
        resumeIfActive(this.continuation, true)
    }

    override fun onAdLoadFailed(ad: AdInstance, error: AdError) {
        super.onAdLoadFailed(ad, error)
        ad.getPlacementId()
        resumeIfActive(this.continuation, false)
    }
}
