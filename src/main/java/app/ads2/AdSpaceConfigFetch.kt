/*
 * Suspends until the API client's listener resumes the continuation with the ad space
 * configuration. LoadConfigCallback receives that continuation, the request callback and the ad
 * type, and the given params are sent with the request.
 */
package app.ads2

import com.obvavo.ads.core.conf.ObvavoAdNetworkConf
import kotlinx.coroutines.suspendCancellableCoroutine
import network.ApiClient
import java.util.LinkedHashMap

class AdSpaceConfigFetch(
    private val params: LinkedHashMap<String, String>,
    private val callback: AdRequestCallback,
    private val adType: String,
) {
    /**
     * 从后台获取广告配置
     */
    suspend fun run(): ObvavoAdNetworkConf? {
        return suspendCancellableCoroutine<ObvavoAdNetworkConf?> { continuation ->
            val url = "https://api.example/motion/v1/app_pkg/get_ad_space_config_v12"
            val requestListener = LoadConfigCallback(continuation, callback, adType)
            ApiClient.getInstance().request(url, params, requestListener)
        }
    }
}
