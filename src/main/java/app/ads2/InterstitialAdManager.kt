/*
 * Manages interstitial ads as one shared manager built on BannerAdBase, using that base's pools,
 * last show time and launch scope. A game screen start runs awaitInitAndPreloadAds, which fetches
 * pools, schedules auto refresh and preloads. showAds launches one show task, or several when the
 * multi-request gate set in loadAds is on. showOnce applies the show gates and hands the chosen
 * pool to LoadAdsCoroutine on the main thread, while preloads run InterstitialPreloadTask on the
 * IO dispatcher.
 */
package app.ads2

import addata.AdData
import android.app.Activity
import app.ads.AdType
import app.ads.AdInstance
import app.ads.GameAdManager
import app.ads.InterstitialAd
import app.util.resumeIfActive
import com.obvavo.cocosplayer.component.GameV2Activity
import error.AdapterError
import storage.image.WeightedPicker
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.suspendCancellableCoroutine
import com.obvavo.ads.core.conf.AdChannelGameDTO
import com.obvavo.ads.manager.AdConfigManager
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class InterstitialAdManager : BannerAdBase() {
    companion object {
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { InterstitialAdManager() }
    }

    var refreshJob: Job? = null
    var statsJob: Job? = null
    var showCount = 0
    private val managedAdType = AdType.P_INTERS
    val requestMap = ConcurrentHashMap<Any, Any>()
    val autoRefreshEnabled = AtomicBoolean(false)
    val isLoading = AtomicBoolean(false)
    val pendingRequests = ArrayList<Any>()
    /**
     * -1 means the interval has not been read from config yet; any other value sends
     * scheduleAutoRefresh down the AutoRefreshTask path.
     */
    private val autoRefreshInterval: AtomicLong by lazy { AtomicLong(-1L) }
    /**
     * loadAds sets this when the configured multi request count is above zero; showAds then
     * launches requestCount show tasks.
     */
    val isEnabled: AtomicBoolean by lazy { AtomicBoolean(false) }
    private val requestCount: AtomicInteger by lazy { AtomicInteger(0) }

    /** The interstitial each activity shows now, and the ones loaded ahead for it. */
    val activeAds: MutableMap<Activity, InterstitialAd?> = Collections.synchronizedMap(HashMap())
    val adCache: MutableMap<Activity, MutableList<InterstitialAd>> = ConcurrentHashMap()
    val loadingFlag = AtomicBoolean(false)

    /** Loads [ad] and tells whether it became ready; a placement in its cooldown is not loaded. */
    suspend fun awaitLoad(ad: InterstitialAd): Boolean = suspendCancellableCoroutine { c ->
        if (GameAdManager.instance.isInCooldown(ad.adType, ad.placementId, false)) {
            resumeIfActive(c, false)
            return@suspendCancellableCoroutine
        }
        (ad.api.adData as AdData).value.value = object : AbstractInterstitialAdListener() {
            override fun onAdLoaded(ad: AdInstance) {
                resumeIfActive(c, true)
            }

            override fun onAdLoadFailed(ad: AdInstance, adError: AdapterError) {
                super.onAdLoadFailed(ad, adError)
                resumeIfActive(c, false)
            }
        }
        ad.api.loadAd()
    }

    /**
     * Each gate that fails calls callback.onFailed and returns: the minimum gap since
     * lastShowTime, the global ad switch, a non-empty pool, and an adType that is null or in
     * getAdTypes(). With the default 1000 ms gap, a call 400 ms after the last show fails.
     */
    internal suspend fun showOnce(activity: Activity, adType: AdType?, callback: AdLifecycleListener?) {
        val intervalTime = AdConfigManager.instance.getLong("showIntersIntervalTime", 1000L)
        if (System.currentTimeMillis() - lastShowTime.get() < intervalTime) {
            callback?.onFailed()
            return
        }
        if (!AdConfigManager.instance.isAdEnabled()) {
            callback?.onFailed()
            return
        }
        // An empty adPool triggers loadPool(true) and a recheck; if it is still empty, a non-empty
        // backupPool is used, otherwise the show fails.
        var pool = adPool.takeIf { it.entries.size > 0 }
        if (pool == null) {
            loadPool(true)
            pool = if (adPool.entries.size == 0) {
                backupPool?.takeIf { it.entries.size > 0 } ?: run {
                    callback?.onFailed()
                    return
                }
            } else {
                adPool
            }
        }
        if (adType != null && adType !in getAdTypes()) {
            callback?.onFailed()
            return
        }
        // Counted only after every gate has passed.
        showCount++
        val manager = AdConfigManager.instance
        // Config "N+M": every N-th interstitial also shows a splash ad with parameter M
        val splashConfig = runCatching {
            manager.getAdControl("showSplashAdInIntersAd")?.value
                ?.split("+")
                ?.map { it.toInt() }
                ?.filter { it >= 0 }
                ?.takeIf { it.size == 2 }
                ?.toIntArray()!!
        }.getOrDefault(intArrayOf(-1, 0))
        val splashInterval = splashConfig[0]
        val splashParam = splashConfig[1]
        if (splashInterval > 0 && showCount % splashInterval == 0 && splashParam > 0) {
            GameAdManager.showSplashAd(activity, splashParam, true)
        }
        // Suspends until LoadAdsCoroutine.loadAds returns on the main dispatcher, with the chosen
        // pool passed in a Ref.ObjectRef.
        withContext(Dispatchers.Main) { LoadAdsCoroutine(this@InterstitialAdManager, Ref.ObjectRef<WeightedPicker<AdChannelGameDTO>>().apply { element = pool }, adType, null, activity, callback).loadAds() }
    }

    override fun getAdType(): AdType = managedAdType

    /**
     * super.loadAds runs in its own IO coroutine, so the gate and count below are set without
     * waiting for it.
     */
    override fun loadAds(activity: Activity, adChannelGameDTOS: List<AdChannelGameDTO>) {
        launch(Dispatchers.IO) {
            super.loadAds(activity, adChannelGameDTOS)
        }
        val gateState = isEnabled
        gateState.set(AdConfigManager.instance.getMultiRequestCount() > 0)
        requestCount.set(AdConfigManager.instance.getMultiRequestCount())
    }

    override fun getAdTypes(): Array<AdType> = arrayOf(
        AdType.INTERSTITIAL_AD,
        AdType.INTERSTITIAL_VIDEO_AD,
        AdType.NATIVE_INTERS_AD,
        AdType.NATIVE_INTERS_VIDEO_AD,
        AdType.NATIVE_TEMPLATE_INTERS_AD
    )

    override suspend fun preload(activity: Activity?) {
        loadInterstitial(activity, false) {}
    }

    /**
     * The game screen's start: fetches the channel pools, starts the auto refresh (as the config
     * says), then preloads interstitials for it.
     */
    suspend fun awaitInitAndPreloadAds(activity: GameV2Activity) {
        loadPool(false)
        scheduleAutoRefresh(activity)
        preload(activity)
    }

    fun showAds(activity: Activity, adType: AdType?, callback: AdLifecycleListener?) {
        if (isEnabled.get()) {
            val requestNum = requestCount.get()
            repeat(requestNum) {
                launch(block = InterstitialShowRequestTask(this, activity, adType, callback))
            }
            return
        }
        launch(block = InterstitialShowRequestTask(this, activity, adType, callback))
    }

    /**
     * Does nothing when the intersPLS switch is off or the pool is still empty after
     * loadPool(true); unlike showOnce, it has no backupPool fallback.
     */
    suspend fun loadInterstitial(activity: Activity?, force: Boolean, onLoaded: ((Boolean) -> Unit)?) {
        val preloadCount = AdConfigManager.instance.getPreloadCount()
        if (!AdConfigManager.instance.isSwitchOn("intersPLS")) {
            return
        }
        var pool = adPool.takeIf { it.entries.size > 0 }
        if (pool == null) {
            loadPool(true)
            if (adPool.entries.size == 0) {
                return
            }
            pool = adPool
        }
        withContext(Dispatchers.IO, InterstitialPreloadTask(pool, onLoaded, this, activity, preloadCount, force))
    }

    /**
     * Cancels any earlier refresh job and clears autoRefreshEnabled before choosing which task to
     * launch.
     */
    fun scheduleAutoRefresh(activity: Activity?) {
        refreshJob?.cancel()
        autoRefreshEnabled.set(false)
        if (autoRefreshInterval.get() != -1L) {
            autoRefreshEnabled.set(true)
            refreshJob = launch(block = AutoRefreshTask(this, activity))
            return
        }
        // 自动刷新没有拉取过服务器配置
        autoRefreshInterval.set(AdConfigManager.instance.getLong("autoRefreshIntersIntervalTime", -1L))
        statsJob?.cancel()
        statsJob = null
        statsJob = launch(block = AutoRefreshStartTask(this, activity))
    }
}
