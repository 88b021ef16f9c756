package app.ads2

import app.ads.LoadedAd
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AdShowRequest(
    private val manager: AdPreloader,
    private val ad: LoadedAd,
    private val callback: AdEventListener
) {
    /**
     * 在主线程执行并返回结果
     */
    suspend fun run(): Any? {
        // Runs awaitLoad on the main dispatcher. The caller resumes on its own dispatcher
        // afterwards.
        return withContext(Dispatchers.Main) {
            manager.awaitLoad(this@AdShowRequest.ad, callback)
        }
    }
}
