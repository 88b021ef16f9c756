/*
 * Shows a banner pinned to the bottom of an activity. It throttles show requests, picks a weighted
 * channel picker and runs the actual load on the main thread through separate tasks.
 * resultsByActivity holds each activity's current banner, and lastShownTime holds the auto-refresh
 * interval in milliseconds. refreshJob is the one loop that restartRefresh cancels and replaces.
 * The container is found by its id, so callers share one FrameLayout per activity.
 */
package app.ads2

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.ads.AdType
import storage.image.WeightedPicker
import app.util.AdBaseUtils
import com.hnsy.zgxqqfds.mi.R
import com.obvavo.ads.BannerAd
import com.obvavo.ads.core.conf.AdChannelGameDTO
import com.obvavo.ads.manager.AdConfigManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.LinkedHashMap
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong

class BannerAdManager : BannerAdBase() {

    @JvmField
    val adType: AdType = AdType.P_BANNER

    override fun getSupportedAdTypes(): Array<AdType?> {
        return arrayOf<AdType?>(AdType.BANNER_AD, AdType.NATIVE_BANNER_AD, AdType.NATIVE_TEMPLATE_BANNER_AD)
    }

    override fun getAdType(): AdType {
        return adType
    }

    @JvmField
    val resultsByActivity: MutableMap<Activity, BannerAd?> = LinkedHashMap<Activity, BannerAd?>()
    val isRefreshing = AtomicBoolean(false)
    val lastShownTime: Lazy<AtomicLong> = lazy(LastShownTimeInit)
    val retryCount = AtomicInteger()

    var refreshJob: Job? = null

    suspend fun loadOnMainThread(activity: Activity) {
        val task = BannerMainTask(this, activity)
        withContext(Dispatchers.Main) { task.invoke(this) }
    }

    /**
     * 判断 banner 是否正在显示
     */
    fun isBannerShowing(activity: Activity): Boolean {
        // Looking up the container adds an empty one if the activity has none. The check then
        // needs the container visible, holding a child, and at least one key in the map.
        val container = getOrCreateContainer(activity)
        return container.visibility == View.VISIBLE && container.childCount > 0 && !resultsByActivity.isEmpty()
    }

    /**
     * 显示banner广告，距上次展示不足间隔时间时直接返回
     */
    fun showBanner(activity: Activity) {
        val minInterval = AdConfigManager.instance.getLong("showBannerIntervalTime", 1000L)
        // With the default 1000 ms, a call 400 ms after lastFetchTime returns at once, while a
        // call 1200 ms after launches a refresh task.
        if (System.currentTimeMillis() - lastFetchTime.get() < minInterval) {
            return
        }
        launch { BannerRefreshTask(this@BannerAdManager, activity).invoke(this) }
    }

    suspend fun refreshBanner(activity: Activity) {
        // Order of choice: a non-empty primary picker is used as is. Otherwise the pickers are
        // rebuilt and the primary is tried again. Only if it is still empty is a non-null,
        // non-empty fallback used, and with neither, nothing loads.
        var picker: WeightedPicker<AdChannelGameDTO>? = primaryPicker.takeIf { it.entries.size > 0 }
        if (picker == null) {
            preparePickers(true)
            // 主配置为空时退回备用配置
            if (primaryPicker.entries.size == 0) {
                picker = fallbackPicker ?: return
                if (picker.entries.size <= 0) {
                    return
                }
            } else {
                picker = primaryPicker
            }
        }
        val task = BannerPickerTask(this, activity, picker, null)
        withContext(Dispatchers.Main) { task.invoke(this) }
    }

    fun restartRefresh(intervalMs: Long, activity: Activity) {
        val currentJob = this.refreshJob
        if (currentJob != null) {
            // The previous loop is cancelled before a new one is started and stored.
            currentJob.cancel()
        }
        isRefreshing.set(false)
        isRefreshing.set(true)
        // Stored in milliseconds; refreshIntervalSec divides by 1000, so 30000 reads as 30.
        lastShownTime.value.set(intervalMs)

        // The job is launched and assigned on the UI thread, so from another thread refreshJob
        // changes only later.
        activity.runOnUiThread { refreshJob = launch(block = AutoRefreshCoroutine(this, activity)) }
    }

    /** A channel whose banner failed to load (told through its ResourceWrapper) leaves both pools. */
    fun applyConfig(channel: AdChannelGameDTO) = removeAd(channel)

    /** The refresh round's members (AutoRefreshCoroutine): the interval in seconds, a new banner, whether one may and does show. */
    val refreshIntervalSec: AtomicLong get() = AtomicLong(lastShownTime.value.get() / 1000L)

    suspend fun refresh(activity: Activity) = refreshBanner(activity)

    fun canShow(activity: Activity): Boolean = !activity.isFinishing

    /**
     * Each read builds a new AtomicBoolean, so setting it changes nothing here.
     */
    val isShowing: AtomicBoolean get() = AtomicBoolean(resultsByActivity.values.any { it != null })

    fun show(activity: Activity) = showBanner(activity)

    companion object {
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { BannerAdManager() }

        @JvmField
        val SENTINEL: Any = lazy(SharedLazyInit)

        @JvmStatic
        fun getOrCreateContainer(activity: Activity): FrameLayout {
            AdBaseUtils.isLightColor(activity, 1)

            var container: FrameLayout? = activity.findViewById<FrameLayout?>(R.id.obvavo_banner_container)
            if (container == null) {
                val root: ViewGroup = activity.findViewById<FrameLayout>(android.R.id.content)!!
                container = FrameLayout(activity)
                // Full width and wrapped height, pinned to the bottom of the content view.
                val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                params.gravity = Gravity.BOTTOM
                root.addView(container, params)
                // With the id set, the next call finds this container instead of adding a second
                // one.
                container.id = R.id.obvavo_banner_container
            }
            return container
        }
    }
}
