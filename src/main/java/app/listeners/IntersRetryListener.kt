package app.listeners

import android.app.Activity
import app.ads.AdType
import app.ads.GameAdManager
import app.ads2.AdLifecycleListener
import app.ads2.InterstitialAdManager

/**
 * Passes an interstitial's outcome on to the caller's listener; a failed show is asked for again
 * while retries remain ("showMutipleIntersAdCounts" less the first try), and only the last failure
 * reaches the caller.
 */
class IntersRetryListener(
    private val listener: AdLifecycleListener?,
    private val remaining: Int,
    private val adManager: GameAdManager,
    private val activity: Activity,
    private val adType: AdType?
) : AdLifecycleListener {
    override fun onLoaded() {
        listener?.onLoaded()
    }

    override fun onFailed() {
        if (remaining > 0) {
            InterstitialAdManager.instance.showAds(
                activity, adType, IntersRetryListener(listener, remaining - 1, adManager, activity, adType)
            )
            return
        }
        listener?.onFailed()
    }

    override fun show() {
        listener?.show()
    }
}
