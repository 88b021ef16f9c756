/*
 * Suspends for the millisecond delay held in the LongRef, then schedules the resident native ad
 * for the activity.
 */
package app.ads

import android.app.Activity
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.delay

internal suspend fun delayedAdShow(
    delayRef: Ref.LongRef,
    adManager: GameAdManager,
    activity: Activity
) {
    delay(delayRef.element)
    adManager.scheduleResidentNativeAd(activity)
}
