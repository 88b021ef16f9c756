/*
 * Waits one second, then asks the preloader to load the given ad for the activity with the flag
 * true and a LoadCallback holding 4 and the placements.
 */
package app.ads2

import android.app.Activity
import app.ads.LoadedAd
import com.obvavo.ads.core.conf.AdChannelGameDTO
import kotlinx.coroutines.delay

class DelayedAdShow(
    private val manager: AdPreloader,
    private val activity: Activity,
    private val ad: LoadedAd,
    private val placements: List<AdChannelGameDTO>,
) {
    suspend fun run() {
        delay(1000L)
        manager.load(activity, ad, true, LoadCallback(4, placements))
    }
}
