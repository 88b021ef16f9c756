/*
 * Builds request parameters from the package name, device id, ad type and user id, then fetches
 * the ad space configuration through AdSpaceConfigFetch within 10 seconds and wraps the outcome in
 * a Result.
 */
package app.ads2

import com.obvavo.ads.core.conf.ObvavoAdNetworkConf
import com.obvavo.ads.manager.AdConfigManager
import device.AdConfigHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withTimeout
import java.util.LinkedHashMap
import java.util.concurrent.CancellationException

class AdConfigRequest(
    private val adType: String,
    private val callback: AdRequestCallback,
) {
    /**
     * 异步获取广告配置
     */
    suspend fun run(scope: CoroutineScope): Result<ObvavoAdNetworkConf?> {
        val params = LinkedHashMap<String, String>()
        params["id"] = AdConfigManager.instance.packageName()
        params["deviceId"] = AdConfigHolder.getInstance().getDeviceId()
        params["adType"] = adType
        params["userId"] = AdConfigHolder.getInstance().getUserId()

        return try {
            // A timeout raises TimeoutCancellationException, which is a CancellationException, so
            // the first catch rethrows it instead of returning a failure.
            val conf = withTimeout(10000L) {
                AdSpaceConfigFetch(params, this@AdConfigRequest.callback, adType).run()
            }
            Result.success(conf)
        } catch (err: CancellationException) {
            throw err
        } catch (err: Throwable) {
            Result.failure(err)
        }
    }
}
