/*
 * Loads and places native express ads for game activities using BannerAdBase's pools and its
 * per-activity ad map. loadNativeAd, normally started through scheduleLoad, respects a minimum
 * interval since lastShowTime and builds the ad on the main thread from the main pool, or the
 * backup pool when a refill leaves main empty. loadExpressAd preloads on the IO dispatcher after
 * the mode, flag and native checks. clearHolders stops any pending scheduled load and hands the
 * activity's current ad to showAdIfReady.
 */
package app.ads2

import android.app.Activity
import android.widget.FrameLayout
import app.ads.AdType
import app.ads.AdLoadResult
import com.obvavo.ads.core.conf.AdChannelGameDTO
import com.obvavo.ads.manager.AdConfigManager
import com.obvavo.cocosplayer.component.GameV2Activity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.ConcurrentHashMap

class NativeExpressLoader : BannerAdBase() {
    companion object {
        val instance by lazy { NativeExpressLoader() }
    }

    private var loadJob: Job? = null
    /**
     * getAdType reports P_NATIVE, while supportedAdTypes lists three other native types.
     */
    private val adType = AdType.P_NATIVE
    private val holders = ConcurrentHashMap<Any, Any>()

    /** The ad each activity shows now, and the ones loaded ahead for it. */
    val loadedResults: MutableMap<Activity, AdLoadResult?> get() = activityAds
    val cache: MutableMap<Activity, MutableList<AdLoadResult>> = ConcurrentHashMap()

    /** Takes the ad an activity shows off the screen before another one goes there. */
    suspend fun awaitExisting(activity: Activity) = withContext(Dispatchers.Main) { activityAds[activity]?.destroy() }

    /** A channel that failed to load leaves both pools until they are fetched again. */
    fun markFailed(channel: AdChannelGameDTO) = removeAd(channel)

    /**
     * 广告类型
     */
    override fun getAdType(): AdType {
        return adType
    }

    override fun supportedAdTypes(): Array<AdType> {
        return arrayOf(AdType.NATIVE_AD, AdType.NATIVE_VIDEO_AD, AdType.NATIVE_TEMPLATE_AD)
    }

    override suspend fun load(activity: Activity) {
        loadExpressAd(activity, AdLoadCallbacks.nativeExpress)
    }

    suspend fun clearHolders(activity: Activity) {
        // Cancelled first so a scheduled loadNativeAd cannot place another ad after this call.
        loadJob?.cancel()

        val adLoadResult = activityAds[activity]
        if (adLoadResult != null) {
            withContext(Dispatchers.Main) {
                showAdIfReady(adLoadResult)
            }
        }
    }

    suspend fun loadNativeAd(activity: GameV2Activity, adParams: FrameLayout.LayoutParams, config: Int, extra: Float) {
        val adConfig = AdConfigManager.instance
        if (adConfig.isNativeEnabled() && adConfig.isNativeAllowed()) {
            val interval = adConfig.getNativeInterval()
            // Throttle: with an interval of 30000 and the last show 10 seconds ago, 10000 < 30000
            // and the call returns.
            if (System.currentTimeMillis() - lastShowTime.get() < interval) {
                return
            }
            val current = mainPool
            val picker = if (current.items.size > 0) {
                current
            } else {
                // After a refill the main pool is preferred; backup is used only when main is
                // still empty and backup has items.
                reloadAdPool(true)
                if (mainPool.items.size == 0) {
                    val backup = backupPool
                    if (backup == null || backup.items.size <= 0) {
                        return
                    }
                    backup
                } else {
                    mainPool
                }
            }
            withContext(Dispatchers.Main) {
                // View work runs on the main thread; null is passed where no existing holder is
                // reused.
                createNativeAd(this@NativeExpressLoader, activity, picker, null, adParams, config, extra)
            }
        }
    }

    fun scheduleLoad(activity: GameV2Activity, adParams: FrameLayout.LayoutParams, config: Int, extra: Float) {
        // One scheduled load at a time: each new request cancels the previous one.
        loadJob?.cancel()
        loadJob = launch {
            loadNativeAd(activity, adParams, config, extra)
        }
    }

    suspend fun loadExpressAd(activity: Activity, callback: Function1<*, *>) {
        val adConfig = AdConfigManager.instance
        val adMode = adConfig.getAdMode()
        // Ad mode 3 skips preloading entirely, as in the float-icon loader.
        if (adMode == 3) {
            return
        }
        if (!adConfig.isEnabled("expressPLS")) {
            return
        }
        // Both native checks must pass, matching the gate in loadNativeAd.
        if (!adConfig.isNativeEnabled() || !adConfig.isNativeAllowed()) {
            return
        }
        val current = mainPool
        val picker = if (current.items.size > 0) {
            current
        } else {
            reloadAdPool(true)
            // No backup fallback here: an empty main pool after one refill ends the preload.
            if (mainPool.items.size == 0) {
                return
            }
            mainPool
        }
        withContext(Dispatchers.IO) {
            loadExpressAdInBackground(picker, callback, this@NativeExpressLoader, activity, adMode)
        }
    }
}
