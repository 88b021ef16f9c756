/*
 * Waits five seconds, then asks the ad manager to refresh its network check.
 */
package app.ads

import kotlinx.coroutines.delay

internal suspend fun delayedCall(adManager: GameAdManager) {
    delay(5000L)
    adManager.refreshNetworkCheck()
}
