package app.ads2

import android.util.Log
import com.obvavo.ads.core.conf.ObvavoAdNetworkConf
import com.obvavo.ads.manager.AdConfigManager
import kotlinx.coroutines.coroutineScope
import network.ApiClient
import java.util.LinkedHashMap

/** Reports ad shows and clicks of a placement to the maker's backend and logs the outcomes. */
class AdReporter {
    fun reportShow(placementId: String, typeName: String) {
        ApiClient.getInstance().request(URL + "ad_show_report", params(placementId, typeName),
            ShowReportCallback(this, typeName, placementId))
    }

    fun reportClick(placementId: String, typeName: String) {
        ApiClient.getInstance().request(URL + "ad_click_report", params(placementId, typeName),
            ClickReportCallback(this, typeName, placementId))
    }

    /** Reports an earned reward of a placement; the answer is not waited for. */
    fun report(placementId: String, typeName: String) {
        ApiClient.getInstance().request(URL + "ad_reward_report", params(placementId, typeName), null)
    }

    /** Fetches the ad-space config of [adType] from the backend; the failure when there is none. */
    @JvmName("getResult")
    suspend fun getResult(adType: String?): Result<ObvavoAdNetworkConf?> =
        coroutineScope { AdConfigRequest(adType ?: "", this@AdReporter).run(this) }

    private fun params(placementId: String, typeName: String): LinkedHashMap<String, String> {
        val params = LinkedHashMap<String, String>()
        params["id"] = AdConfigManager.instance.packageName()
        params["placementId"] = placementId
        params["adType"] = typeName
        return params
    }

    companion object {
        private const val URL = "https://api.example/motion/v1/app_pkg/"

        @JvmStatic
        val instance = AdReporter()

        @JvmStatic
        fun get(): AdReporter = instance

        @JvmStatic
        fun reportLoad(tag: String, adUnitId: String, message: String) {
            Log.i("AdReporter", "$tag $adUnitId $message")
        }
    }
}
