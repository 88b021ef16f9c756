package app.ads2

import app.ads.InterstitialAd
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AwaitLoadOnMain(private val manager: InterstitialAdManager, private val loadedAd: InterstitialAd) {
    /**
     * Runs on the main thread and returns awaitLoad's result.
     */
    suspend fun run(): Boolean {
        return withContext(Dispatchers.Main) {
            manager.awaitLoad(loadedAd)
        }
    }
}
