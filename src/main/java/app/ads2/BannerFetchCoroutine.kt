/*
 * Loads and shows one banner for an activity by drawing channels from a weighted picker until one
 * is ready. A drawn channel is skipped if already tried or of the wrong style. Otherwise it is
 * reused from host.cache when loaded, or built on the main thread and awaited for up to 5 seconds.
 * loadedResults holds the activity's current result and is cleared to null on failure, while
 * loadedAds records every excluded channel. A success attaches layout params and a show listener
 * before showing, then stamps lastFetchTime.
 */
package app.ads2

import android.app.Activity
import android.widget.FrameLayout
import app.ads.AdStyle
import app.ads.AdLoadResult as LoadResult
import storage.image.WeightedPicker
import com.obvavo.ads.core.conf.AdChannelGameDTO
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import java.util.ArrayList

class BannerFetchCoroutine(
    val host: NativeExpressLoader,
    val targetActivity: Activity,
    val scope: WeightedPicker<AdChannelGameDTO>,
    val requiredStyle: AdStyle?,
    val layoutParams: FrameLayout.LayoutParams,
    val maxCount: Int,
    val ratio: Float
) {

    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        val resultMap = host.loadedResults
        val existing: LoadResult? = resultMap.get(targetActivity)
        // A banner already showing for this activity is waited on before another is loaded.
        if (existing != null && existing.ad.isShowing()) {
            host.awaitExisting(targetActivity)
        }

        val loadedAds: MutableList<AdChannelGameDTO> = ArrayList<AdChannelGameDTO>()
        val maxTotal = scope.entries.size

        while (true) {
            // The loop ends once every picker entry is tried or excluded. With 3 entries, 1 of the
            // wrong style and 2 failing loads, loadedAds reaches 3 and nothing is shown.
            if (!coroutineScope.isActive || loadedAds.size == maxTotal) {
                resultMap.get(targetActivity)
                break
            }

            val candidate = scope.pick() as AdChannelGameDTO?
            if (candidate == null) {
                resultMap.get(targetActivity)
                break
            }

            if (loadedAds.contains(candidate)) {
                continue
            }

            val style = AdStyle.of(candidate.adStyle, AdStyle.V21)
            val filter = requiredStyle
            // A style mismatch excludes the channel without loading it.
            if (filter != null && style != filter && !loadedAds.contains(candidate)) {
                loadedAds.add(candidate)
                continue
            }

            // 复用缓存中已加载的广告，未加载完成的从缓存移除
            val map = host.cache
            var loadInfo = when (val x = map.get(targetActivity)) {
                null -> null
                else -> {
                    val item: LoadResult? = x.firstOrNull { it.ad.placementId == candidate.id }
                    // A cached result for this placement is reused only if it is loaded. An
                    // unloaded one is dropped from the cache and a fresh holder is built.
                    if (item == null || item.ad.isLoaded()) {
                        item
                    } else {
                        map.get(targetActivity)?.remove(item)
                        null
                    }
                }
            }

            if (loadInfo == null) {
                val mainLoader = BuildAdHolderCoroutine(targetActivity, host, candidate, null) as suspend CoroutineScope.() -> LoadResult
                val obj = withContext(Dispatchers.Main, mainLoader)
                loadInfo = obj
            }
            // Recorded before the wait, so loadedResults already holds this result during the 5
            // second wait.
            resultMap.put(targetActivity, loadInfo)

            val imageLoaded = if (loadInfo.ad.isLoaded()) {
                loadInfo.ad.placementId
                true
            } else {
                val timeoutLoader = AdAwaitCoroutine(loadInfo)
                // A timeout yields null, which counts as a failed load.
                val w = withTimeoutOrNull(5000L) { timeoutLoader.await() }
                w ?: false
            }

            // Checked again after the wait, so a cancelled fetch never shows an ad.
            if (!coroutineScope.isActive) {
                resultMap.get(targetActivity)
                break
            }

            if (imageLoaded) {
                val builder = loadInfo.ad.options()
                // Layout params and listener go on the builder before show(), so the show
                // callbacks reach ExpressShowListener with this fetch's loadedAds.
                builder.layoutParams = layoutParams
                val listener = builder.listener
                val view = ExpressShowListener(host, candidate, targetActivity, loadInfo, loadedAds)
                listener.value = view
                loadInfo.show()
                host.lastFetchTime.set(System.currentTimeMillis())
                resultMap.get(targetActivity)
                break
            } else {
                // On failure the channel is marked, the activity's result is cleared and the
                // channel is excluded from later draws.
                host.markFailed(candidate)
                resultMap.put(targetActivity, null)
                loadedAds.add(candidate)
                continue
            }
        }
    }
}
