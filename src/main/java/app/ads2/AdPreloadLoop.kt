/*
 * Preloads interstitial ads for one activity from a weighted picker's entries. Entries must pass
 * the filter. Those whose id matches the activity's active ad, or an ad already in adCache, are
 * then dropped. The remaining ones are created and awaited on the main dispatcher one at a time, a
 * second apart, and loaded ads go into the activity's synchronized adCache list. The method
 * returns the filtered candidate list, not the loaded ads.
 */
package app.ads2

import android.app.Activity
import app.ads.InterstitialAd
import com.obvavo.ads.core.conf.AdChannelGameDTO
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import storage.image.RefreshContinuation
import storage.image.WeightedPicker
import java.io.Serializable
import java.util.Collections

class AdPreloadLoop(
    private val source: WeightedPicker<AdChannelGameDTO>,
    private val filter: (Serializable) -> Boolean,
    private val owner: InterstitialAdManager,
    private val activity: Activity,
    private val maxCount: Int,
    private val stopOnFirst: Boolean,
) {
    suspend fun run(): List<RefreshContinuation> {
        val ads1 = mutableListOf<RefreshContinuation>()
        val iterator = this.source.entries.iterator()
        while (iterator.hasNext()) {
            val next = iterator.next()
            if ((filter.invoke(next.value as Serializable))) {
                ads1.add(next)
            }
        }
        val ads2 = mutableListOf<RefreshContinuation>()
        for (entry in ads1) {
            val activityAd = owner.activeAds[activity]
            // When no ad is active every entry is kept; otherwise only entries whose id differs
            // from the active placement id are kept.
            if (activityAd == null || activityAd.getPlacementId() != (entry.value as AdChannelGameDTO).getId()) {
                ads2.add(entry)
            }
        }
        val ads3 = mutableListOf<RefreshContinuation>()
        for (entry in ads2) {
            val ads = owner.adCache[activity]
            val contains = if (ads != null) {
                ads.map { it.getPlacementId() }.contains((entry.value as AdChannelGameDTO).getId())
            } else {
                false
            }

            if (!contains) {
                ads3.add(entry)
            }
        }

        // The list is created once per activity and stored in adCache, so ads added here are
        // visible to the owner.
        val pending = owner.adCache.getOrPut(activity) { Collections.synchronizedList(mutableListOf<InterstitialAd>()) }
        var index = 0

        while (index < ads3.size) {
            val adData = ads3[index].value as AdChannelGameDTO
            val ad = withContext(Dispatchers.Main, CreateInterstitialCoroutine(activity, owner, adData, null) as suspend CoroutineScope.() -> InterstitialAd)

            val loaded = withContext(Dispatchers.Main) {
                AwaitLoadOnMain(owner, ad).run()
            }
            if (loaded) {
                pending.add(ad)
                ad.getPlacementId()
                val tempVal = this.maxCount
                var shouldStop = false
                // After a successful load, maxCount 1 or 2 stops preloading, and maxCount 3 stops
                // only when stopOnFirst is set. Any other value keeps going: with maxCount 3,
                // stopOnFirst false and 4 candidates, all four are tried.
                if (tempVal == 1) {
                    shouldStop = true
                } else if (tempVal == 2) {
                    shouldStop = true
                } else if (tempVal == 3 && this.stopOnFirst) {
                    shouldStop = true
                }

                if (shouldStop) {
                    return ads3
                }
            } else {
                ad.getPlacementId()
            }

            // The delay runs after failed loads too, so every attempt is spaced by one second.
            delay(1000L)
            ++index
        }

        return ads3
    }
}
