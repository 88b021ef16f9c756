package app.ads2

import android.app.Activity
import app.ads.AdType
import com.obvavo.ads.core.conf.AdChannelGameDTO
import com.obvavo.ads.manager.AdConfigManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import storage.image.WeightedPicker

/** One interstitial show request: a show pass of [manager]. */
class InterstitialShowRequestTask(
    private val manager: InterstitialAdManager,
    private val activity: Activity,
    private val adType: AdType?,
    private val callback: AdLifecycleListener?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        manager.showOnce(activity, adType, callback)
    }
}

/** Loads up to [count] interstitials of [pool] ahead for [activity], then tells [onLoaded] whether one is ready. */
class InterstitialPreloadTask(
    private val pool: WeightedPicker<AdChannelGameDTO>,
    private val onLoaded: ((Boolean) -> Unit)?,
    private val manager: InterstitialAdManager,
    private val activity: Activity?,
    private val count: Int,
    private val force: Boolean
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val target = activity ?: return
        AdPreloadLoop(pool, { true }, manager, target, count, force).run()
        onLoaded?.invoke(!manager.adCache[target].isNullOrEmpty())
    }
}

/** Starts the auto refresh once its interval ("autoRefreshIntersIntervalTime", ms) is set. */
class AutoRefreshStartTask(
    private val manager: InterstitialAdManager,
    private val activity: Activity?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (AdConfigManager.instance.getLong("autoRefreshIntersIntervalTime", -1L) <= 0L) return
        manager.autoRefreshEnabled.set(true)
        manager.refreshJob = manager.launch(block = AutoRefreshTask(manager, activity))
    }
}

/** Each round waits the interval, shows an interstitial and schedules the next round; no interval ends it. */
class AutoRefreshTask(
    private val manager: InterstitialAdManager,
    private val activity: Activity?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val interval = AdConfigManager.instance.getLong("autoRefreshIntersIntervalTime", -1L)
        if (interval <= 0L) return
        delay(interval)
        if (!manager.autoRefreshEnabled.get() || activity == null) return
        manager.showAds(activity, null, null)
        manager.refreshJob = manager.launch(block = AutoRefreshTask(manager, activity))
    }
}

/** After an interstitial closes: loads the next ones ahead. */
class ReloadInterstitialCoroutine(
    private val manager: InterstitialAdManager,
    private val activity: Activity,
    private val tried: List<AdChannelGameDTO>
) {
    suspend fun run() {
        manager.loadInterstitial(activity, false, null)
    }
}
