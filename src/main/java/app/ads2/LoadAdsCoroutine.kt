/*
 * Runs one pass that draws weighted ad channels until one yields a ready interstitial for the
 * activity, then attaches a GameAdListener to it and fetches it. Channels that fail the optional
 * type or style filter, or whose ad does not become ready, are added to queue. That list doubles
 * as the set of tried channels and is handed to the listener. activeAds[activity] holds the chosen
 * ad and stays null if no channel succeeds, which triggers the callback's onFailed.
 */
package app.ads2

import addata.AdData
import android.app.Activity
import app.ads.AdStyle
import app.ads.AdType
import app.ads.InterstitialAd
import storage.image.WeightedPicker
import com.obvavo.ads.core.conf.AdChannelGameDTO
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

class LoadAdsCoroutine(
    private val manager: InterstitialAdManager,
    private val picker: Ref.ObjectRef<WeightedPicker<AdChannelGameDTO>>,
    private val failedType: AdType?,
    private val styleFilter: AdStyle?,
    private val activity: Activity,
    private val callback: AdLifecycleListener?
) {
    suspend fun loadAds() {
        // A pass started while the flag is set returns at once without calling the callback.
        if (manager.loadingFlag.get()) return
        manager.loadingFlag.set(true)

        // Cleared however the pass ends, so a failed or cancelled pass never blocks later loads.
        try {
            val queue = mutableListOf<AdChannelGameDTO>()
            // The loop stops when queue holds this many channels, so with 3 entries the pass ends
            // once 3 distinct channels have been queued.
            val total = picker.element.entries.size

            // Try channels until one is ready or every channel has been tried
            while (queue.size != total) {
                // A null pick ends the loop early, even if some channels were never tried.
                val item = picker.element.pick() ?: break
                // A channel drawn again after it was already queued is skipped and does not add to
                // the count.
                if (queue.contains(item)) continue

                val style = AdStyle.from(item.adStyle, AdStyle.MULTI_STYLE)

                // Filtered-out channels count as tried, so they also appear in the queue the
                // listener receives.
                if (failedType != null && item.adType != failedType.typeName && !queue.contains(item)) {
                    queue.add(item)
                    continue
                }
                if (styleFilter != null && style != styleFilter && !queue.contains(item)) {
                    queue.add(item)
                    continue
                }

                // A cached ad for this placement is reused only if its api is ready; a stale one
                // is dropped from the activity's cache and a new one is created on the main
                // thread.
                var cached = manager.adCache[activity]?.find { it.placementId == item.id }
                if (cached != null && !cached.api.isReady) {
                    manager.adCache[activity]?.remove(cached)
                    cached = null
                }
                val loaded = cached ?: withContext(Dispatchers.Main, CreateInterstitialCoroutine(activity, manager, item, null) as suspend CoroutineScope.() -> InterstitialAd)

                // Set before readiness is known and cleared again on failure, so a null after the
                // loop means no channel succeeded.
                manager.activeAds[activity] = loaded

                // An ad that is not ready yet gets up to 5 seconds
                val ready = if (loaded.api.isReady) {
                    loaded.placementId
                    true
                } else {
                    // withTimeoutOrNull yields null after 5000 ms, which is treated the same as
                    // awaitLoad returning false.
                    withTimeoutOrNull(5000L) {
                        AwaitLoadOnMain(manager, loaded).run()
                    } ?: false
                }

                if (!ready) {
                    // The failed channel is removed from the manager and queued as tried before
                    // the next pick.
                    manager.removeAd(item)
                    manager.activeAds[activity] = null
                    queue.add(item)
                    continue
                }

                // The listener gets the same queue list, so it sees every channel tried or
                // filtered out in this pass.
                loaded.placementId
                (loaded.api.adData as AdData).value.value = GameAdListener(
                    manager, item, callback, loaded, activity, queue
                )
                // Only the first ready channel is fetched, and the break ends the pass.
                loaded.api.fetchAd()
                manager.lastLoadTime.set(System.currentTimeMillis())
                break
            }

            if (manager.activeAds[activity] == null) callback?.onFailed()
        } finally {
            manager.loadingFlag.set(false)
        }
    }
}
