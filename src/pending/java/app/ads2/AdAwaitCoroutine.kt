package app.ads2

import app.ads.AdLoadResult
import app.config.AdConfigHolder
import app.util.resumeIfActive
import kotlinx.coroutines.suspendCancellableCoroutine

class AdAwaitCoroutine(
    private val adHolder: AdLoadResult
) {
    suspend fun await(): Boolean {
        return suspendCancellableCoroutine { continuation ->
            val configInterface = AdConfigHolder.getInstance()
            val adType = adHolder.adInsInternal.getAdType()
            val placementId = adHolder.adInsInternal.getPlacementId()
            // A limited type and placement resolves to false right away, so no listener is
            // installed and no load starts.
            if (configInterface.isLimited(adType, placementId, false)) {
                resumeIfActive(continuation, false)
            } else {
                // The listener is installed before loadAd, so a start or failure during loading
                // still reaches the continuation.
                adHolder.adInsInternal.getController().proxy.listener = FullScreenAdListener(continuation)
                adHolder.loadAd()
            }
        }
    }
}
