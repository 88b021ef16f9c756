/*
 * Waits the given milliseconds, then shows a reward ad with a DelayedRewardListener built from
 * this manager and activity.
 */
package app.ads

import android.app.Activity
import androidx.recyclerview.widget.DelayedRewardListener
import kotlinx.coroutines.delay

internal suspend fun delayedRequest(
    delayMs: Int,
    adManager: GameAdManager,
    activity: Activity
) {
    delay(delayMs.toLong())
    GameAdManager.showRewardAd(activity, DelayedRewardListener(adManager, activity))
}
