/*
 * After the LongRef's delay, shows an interstitial ad, using the showMutipleIntersAdCounts control
 * from AdConfigManager to pick the listener: a positive count wraps the caller's listener in an
 * IntersRetryListener, and anything else passes it through unchanged.
 */
package app.ads

import android.app.Activity
import app.ads2.AdLifecycleListener
import app.ads2.InterstitialAdManager
import app.listeners.IntersRetryListener
import com.obvavo.ads.manager.AdConfigManager
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.delay

internal suspend fun intersAdRetry(
    delayRef: Ref.LongRef,
    adManager: GameAdManager,
    activity: Activity,
    adType: AdType?,
    listener: AdLifecycleListener?
) {
    delay(delayRef.element)
    val config = AdConfigManager.instance
    // A missing or malformed control value counts as zero
    val retryCount = runCatching {
        config.getAdControl("showMutipleIntersAdCounts")!!.value.toInt()
    }.getOrDefault(0)
    // Negative values clamp to zero, so a count of -3 takes the plain path.
    val count = retryCount.let { if (it > 0) it else 0 }
    if (count > 0) {
        // The wrapper receives one less than the count, so a count of 3 passes 2.
        val retryListener = IntersRetryListener(listener, count - 1, adManager, activity, adType)
        InterstitialAdManager.instance.showAds(activity, adType, retryListener)
    } else {
        InterstitialAdManager.instance.showAds(activity, adType, listener)
    }
}
