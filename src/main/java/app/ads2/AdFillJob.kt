/*
 * Fills an activity's ad slot by drawing placements from a weighted picker until one loads or
 * every distinct placement has been tried. For each pick it reuses a loaded pending ad whose
 * placement id matches, or else creates a native icon ad on the main dispatcher. It records that
 * ad in the preloader's loadedAds and waits up to 10 seconds for it to load. The first success
 * gets autoShow and a StepAdListener, is shown, and stamps lastFillTime. Failed placements are
 * removed from the manager and marked as tried, and the listener's onFailed fires if the slot ends
 * up empty.
 */
package app.ads2

import android.app.Activity
import android.widget.FrameLayout
import app.ads.AdStyle
import app.ads.LoadedAd
import com.obvavo.ads.core.conf.AdChannelGameDTO
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import storage.image.WeightedPicker
import java.util.ArrayList

class AdFillJob(
    private val manager: AdPreloader,
    private val activity: Activity,
    private val adQueue: WeightedPicker<AdChannelGameDTO>,
    private val autoShow: Boolean,
    private val layoutParams: FrameLayout.LayoutParams,
    private val viewId: Int,
    private val scale: Float,
    private val callback: AdEventListener?,
) {
    private var adCount = 0
    private var ads: MutableList<AdChannelGameDTO> = ArrayList()

    /**
     * 核心逻辑: 按权重依次取广告尝试填充,成功一个即停止
     */
    suspend fun run(scope: CoroutineScope): Unit {
        val loadedAds = manager.loadedAds
        val pendingAds = manager.pendingAds

        // If the ad already recorded for this activity is showing, ShowingAdHandler is launched in
        // the manager's scope and runs alongside this fill.
        loadedAds[activity]?.let { loaded ->
            if (loaded.ad.isShowing()) {
                manager.launch {
                    ShowingAdHandler(manager, activity).run()
                }
            }
        }

        ads = ArrayList()
        adCount = adQueue.entries.size

        // The loop stops on cancellation, when the picker returns null, or when the tried list
        // reaches the entry count. With 3 entries, picks A, A, B, C end the loop after C, because
        // the second A is skipped.
        while (scope.isActive && ads.size != adCount) {
            val nextAd = adQueue.pick() ?: break

            if (!ads.contains(nextAd)) {
                // V51 样式的广告不参与填充,直接记为已尝试
                if (AdStyle.parse(nextAd.getAdStyle(), AdStyle.MULTI_STYLE) == AdStyle.V51) {
                    ads.add(nextAd)
                    continue
                }

                // 检查是否已经有预缓存的广告
                val pendingList = pendingAds[activity]
                val matchedPending = pendingList?.firstOrNull { it.ad.getPlacementId() == nextAd.getId() }

                var cachedAd: LoadedAd? = null

                if (matchedPending != null) {
                    if (matchedPending.ad.isLoaded()) {
                        // 使用预缓存
                        cachedAd = matchedPending
                    } else {
                        // A pending ad for this placement that has not loaded is discarded, so a
                        // fresh one is created below.
                        pendingAds[activity]?.remove(matchedPending)
                    }
                }

                // 如果没有可用的预缓存,立即加载
                val finalActivityAd: LoadedAd = cachedAd ?: withContext(Dispatchers.Main, CreateNativeIconCoroutine(this@AdFillJob.activity, manager, nextAd, null) as suspend CoroutineScope.() -> LoadedAd)

                loadedAds[activity] = finalActivityAd

                // 已加载则直接成功,否则最多等待 10 秒
                val showResult: Boolean =
                    if (finalActivityAd.ad.isLoaded()) {
                        finalActivityAd.ad.getPlacementId()
                        true
                    } else {
                        // A null result from the timeout means the ad did not load within 10 s,
                        // and it counts as a failure.
                        withTimeoutOrNull(10000L) {
                            ShowAdSuspendCoroutine(manager, finalActivityAd, callback).run()
                        } ?: false
                    }

                // If the job was cancelled during the wait, it leaves before showing the ad or
                // recording a failure.
                if (!scope.isActive) break

                if (showResult) {
                    val showConfig = finalActivityAd.ad.getShowConfig()
                    showConfig.autoShow = autoShow
                    showConfig.listener.value =
                        StepAdListener(manager, nextAd, callback, activity, finalActivityAd, ads, 0)
                    finalActivityAd.show()

                    manager.lastFillTime.set(System.currentTimeMillis())
                    break
                } else {
                    manager.removeAd(nextAd)
                    // Clearing the slot lets the final null check report failure if no later
                    // placement succeeds.
                    loadedAds[activity] = null
                    ads.add(nextAd)
                }
            }
        }

        // 没有填充成功任何广告时通知回调
        if (loadedAds[activity] == null) {
            callback?.onFailed()
        }
    }
}
