/*
 * Waits the given milliseconds, then starts the ad flow for this manager and activity.
 */
package app.ads

import android.app.Activity
import kotlinx.coroutines.delay

internal suspend fun delayedStart(
    delayMs: Int,
    adManager: GameAdManager,
    activity: Activity
) {
    delay(delayMs.toLong())
    GameAdManager.startAdFlow(adManager, activity)
}
