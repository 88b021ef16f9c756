/*
 * Switches to the main dispatcher and returns whatever AdPreloader.awaitLoad gives for this ad and
 * callback.
 */
package app.ads2

import app.ads.LoadedAd
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ShowAdSuspendCoroutine(
    private val manager: AdPreloader,
    private val loadedAd: LoadedAd,
    private val callback: AdEventListener?
) {
    suspend fun run() = withContext(Dispatchers.Main) {
        manager.awaitLoad(loadedAd, callback)
    }
}
