/*
 * Waits a fixed five seconds, then starts the ad flow for the activity.
 */
package app.ads

import android.app.Activity
import kotlinx.coroutines.delay

internal suspend fun delayedStaticLoad(
    adManager: GameAdManager,
    activity: Activity
) {
    delay(5000L)
    GameAdManager.startAdFlow(adManager, activity)
}
