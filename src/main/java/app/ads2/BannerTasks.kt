package app.ads2

import ads.scheduler.ResourceWrapper
import android.app.Activity
import android.view.View
import app.ads.AdInstance
import app.analytics.AnalyticsHub
import app.ads.AdStyle
import app.ads.GameAdManager
import app.util.resumeIfActive
import com.obvavo.ads.BannerAd
import com.obvavo.ads.core.conf.AdChannelGameDTO
import error.AdapterError
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import storage.image.WeightedPicker
import java.util.concurrent.atomic.AtomicLong

/** The banner's refresh interval before one is set. */
object LastShownTimeInit : () -> AtomicLong {
    override fun invoke() = AtomicLong(0L)
}

object SharedLazyInit : () -> Any? {
    override fun invoke(): Any? = Any()
}

/** A banner for [activity], on the main thread. */
class BannerMainTask(private val manager: BannerAdManager, private val activity: Activity) {
    suspend fun invoke(scope: CoroutineScope) = manager.refreshBanner(activity)
}

/** showBanner's round: a new banner from the pools. */
class BannerRefreshTask(private val manager: BannerAdManager, private val activity: Activity) {
    suspend fun invoke(scope: CoroutineScope) = manager.refreshBanner(activity)
}

/**
 * Tries [picker]'s channels by weight, each once, until a banner loads in the bottom container of
 * [activity] (the SDK adapter shows it there once loaded); a channel whose banner fails leaves the
 * pools through its ResourceWrapper.
 */
class BannerPickerTask(
    private val manager: BannerAdManager,
    private val activity: Activity,
    private val picker: WeightedPicker<AdChannelGameDTO>,
    private val style: AdStyle?
) {
    suspend fun invoke(scope: CoroutineScope) {
        val tried = ArrayList<AdChannelGameDTO>()
        while (tried.size < picker.entries.size) {
            val channel = picker.pick() ?: return
            if (tried.contains(channel)) continue
            tried.add(channel)
            val ad = (BannerCreateTask(activity, manager, channel, null) as suspend CoroutineScope.() -> BannerAd).invoke(scope)
            val container = BannerAdManager.getOrCreateContainer(activity)
            manager.resultsByActivity.remove(activity)?.adapter?.close()
            container.removeAllViews()
            container.addView(ad)
            container.visibility = View.VISIBLE
            val loaded = withTimeoutOrNull(5000L) { BannerLoadCoroutine(ad, ResourceWrapper(manager, channel, null)).invoke(scope) } ?: false
            if (loaded) {
                manager.resultsByActivity[activity] = ad
                manager.lastShowTime.set(System.currentTimeMillis())
                return
            }
            container.removeView(ad)
        }
        BannerAdManager.getOrCreateContainer(activity).visibility = View.GONE
    }
}

/**
 * The banner's listener (BannerLoadCoroutine): ends the load wait, tells a failed channel to its
 * ResourceWrapper, reports the banner's show and click, and records each show for its placement's cooldown.
 */
class BannerLoadListener(
    private val continuation: CancellableContinuation<Boolean>,
    private val controller: ResourceWrapper
) : AdLoadCallback {
    private var showReported = false
    private var clickReported = false

    override fun onAdLoaded(ad: AdInstance) = resumeIfActive(continuation, true)

    override fun onAdFailed(ad: AdInstance, error: AdapterError) {
        if (continuation.isActive) controller.notifyGameChain()
        resumeIfActive(continuation, false)
    }

    override fun onImpression(ad: AdInstance) {
        AnalyticsHub.getInstance().logEvent("s_Banner")
        if (!showReported) {
            showReported = true
            PlacementStats.instance.reportShow(ad.placementId, ad.adType.typeName)
        }
        GameAdManager.instance.isInCooldown(ad.adType, ad.placementId, true)
    }

    override fun onAdClicked(ad: AdInstance) {
        AnalyticsHub.getInstance().logEvent("c_Banner")
        if (!clickReported) {
            clickReported = true
            PlacementStats.instance.reportClick(ad.placementId, ad.adType.typeName)
        }
    }

    override fun onAdClosed(ad: AdInstance) {}
}
