/*
 * Waits for the LongRef's delay, then shows enter ads sized by the IntRefs, which are read after
 * the wait so updates made during it count.
 */
package app.ads

import android.app.Activity
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.delay

internal suspend fun delayedLoadWithIds(
    delayRef: Ref.LongRef,
    adManager: GameAdManager,
    activity: Activity,
    widthRef: Ref.IntRef,
    heightRef: Ref.IntRef
) {
    delay(delayRef.element)
    adManager.showEnterAds(activity, widthRef.element, heightRef.element)
}
