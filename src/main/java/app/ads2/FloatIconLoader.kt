/*
 * Loads float-icon ads from BannerAdBase's shared pools and runs a repeating loop that releases
 * ready ads and refreshes idle holders. load takes the main pool, refilling it once if empty, and
 * hands the work to a helper on the IO dispatcher. scheduleRelease cancels any earlier loop, then
 * every 60 seconds destroys the activity's ready ad unless loading is set, refreshes holders on
 * the main thread and schedules the next pass.
 */
package app.ads2

import android.app.Activity
import app.ads.AdType
import com.obvavo.ads.manager.AdConfigManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import storage.image.ClockUtil
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean

internal class FloatIconLoader : BannerAdBase() {
    companion object {
        val instance by lazy { FloatIconLoader() }
    }

    private var loadJob: Job? = null
    private val pendingLoads = ConcurrentHashMap<Any, Any>()
    private val loading = AtomicBoolean(false)

    override fun supportedAdTypes(): Array<AdType> {
        return arrayOf(AdType.FLOAT_AD, AdType.NATIVE_FLOAT_AD)
    }

    override suspend fun load(activity: Activity) {
        loadFloatIcon(activity, AdLoadCallbacks.floatIcon)
    }

    suspend fun loadFloatIcon(activity: Activity, callback: Function1<*, *>) {
        val adConfig = AdConfigManager.instance
        val adMode = adConfig.getAdMode()
        // Ad mode 3 ends the load with nothing done; the floatIconPLS flag must also be on.
        if (adMode == 3) {
            return
        }
        if (!adConfig.isEnabled("floatIconPLS")) {
            return
        }
        val current = mainPool
        val picker = if (current.items.size > 0) {
            current
        } else {
            // One refill only; if the main pool stays empty the call gives up until next time.
            reloadAdPool(true)
            if (mainPool.items.size == 0) {
                return
            }
            mainPool
        }
        withContext(Dispatchers.IO) {
            loadFloatIconInBackground(picker, callback, this@FloatIconLoader, activity, adMode)
        }
    }

    /**
     * 循环检测是否需要刷新待工作或待展示的广告持有者
     */
    private suspend fun refreshIdleHolders(context: Activity) {
        val adConfig = AdConfigManager.instance
        val delayMinutes = adConfig.getLong("d_e_n_f_a_t", 0L)
        // -1 turns the refresh off; otherwise it waits until that many minutes have passed since
        // ClockUtil's start time, so 5 means 300000 ms.
        if (delayMinutes == -1L) {
            return
        }
        if (System.currentTimeMillis() - ClockUtil.getStartTime() <= delayMinutes * 60 * 1000) {
            return
        }
        val current = backupPool
        // Unlike load, this prefers the backup pool; after a refill it takes main, then backup,
        // and returns if both are empty.
        val picker = if (current != null && current.items.size > 0) {
            current
        } else {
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
            refreshFloatIcons(this@FloatIconLoader, picker, context)
        }
    }

    fun scheduleRelease(period: Long, activity: Activity) {
        val job = loadJob
        if (job != null) {
            job.cancel()
        }
        loading.set(false)
        loadJob = launch {
            delay(60000)
            var adLoadResult = activityAds[activity]
            // Only a ready ad is destroyed, and only while loading is false; its map entry is set
            // to null.
            if ((adLoadResult != null && adLoadResult.adInsInternal.isReady()) && !loading.get()) {
                activityAds[activity]?.destroy()
                activityAds[activity] = null
            }
            refreshIdleHolders(activity)
            // This runs inside the job, so the call cancels the finishing job and launches the
            // next pass, keeping one loop per loader.
            scheduleRelease(60000, activity)
        }
    }
}
