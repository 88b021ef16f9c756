package app.listeners

import android.app.Activity
import app.ads.AdType
import app.ads.GameAdManager
import app.ads2.AdLifecycleListener
import app.ads2.InterstitialAdManager

/**
 * Passes an interstitial's outcome on to the caller's listener and, once it has shown, asks for the
 * next one while repeats remain ("showMutipleIntersAdCounts" less the first).
 */
class IntersRetryListener(
    private val listener: AdLifecycleListener,
    private val remaining: Int,
    private val adManager: GameAdManager,
    private val activity: Activity,
    private val adType: AdType
) : AdLifecycleListener {
    override fun onLoaded() {
        listener.onLoaded()
    }

    override fun onFailed() {
        listener.onFailed()
    }

    override fun show() {
        listener.show()
        if (remaining > 0) {
            InterstitialAdManager.instance.showAds(
                activity, adType, IntersRetryListener(listener, remaining - 1, adManager, activity, adType)
            )
        }
    }
}
