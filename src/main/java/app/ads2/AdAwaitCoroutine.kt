/*
 * Suspends until a held ad finishes loading, resolving true on load or start and false on failure
 * or cooldown.
 */
package app.ads2

import app.ads.AdLoadResult
import app.ads.GameAdManager
import app.util.resumeIfActive
import kotlinx.coroutines.suspendCancellableCoroutine

class AdAwaitCoroutine(
    private val adHolder: AdLoadResult
) {
    suspend fun await(): Boolean {
        return suspendCancellableCoroutine { continuation ->
            val configInterface = GameAdManager.instance
            val adType = adHolder.adInsInternal.getAdType()
            val placementId = adHolder.adInsInternal.getPlacementId()
            // A cooldown resolves false at once with no load attempted.
            if (configInterface.isInCooldown(adType, placementId, false)) {
                resumeIfActive(continuation, false)
            } else {
                // The listener is attached before loadAd so it receives the load's callbacks.
                adHolder.options().listener.value = FullScreenAdListener(continuation)
                adHolder.loadAd()
            }
        }
    }
}
