package helper

import ads.AdError
import ads.CallbackDispatcher
import ads.FullScreenListener
import ads.SplashAd
import ads.SplashLoadListener
import android.app.Activity
import com.obvavo.ads.core.conf.AdChannelGameDTO
import core.AdZone
import core.ContentInfoWrapper
import placement.PlacementRegistry
import sdkinit.JsonUtil

/**
 * Loads the splash ad of a channel through the ad SDK and shows it over the activity, `counts`
 * times in a row, at least once (the next load starts when the shown one closes). A failed load or
 * show ends it.
 */
object SplashLauncher {
    @JvmStatic
    fun launch(activity: Activity, channel: AdChannelGameDTO, counts: Int, hot: Boolean) {
        if (activity.isFinishing) return
        val params = AdZone(16)
        params.put("adType", 1)
        params.put("placementName", PlacementRegistry.getInstance().getPlacementName(channel.id))
        val listener = object : SplashLoadListener {
            override fun onLoaded(splashAd: SplashAd) {
                splashAd.state.zone.put("activity", activity)
                splashAd.show(object : FullScreenListener {
                    override fun onClicked() {}
                    override fun onClosed() {
                        splashAd.destroy()
                        if (counts > 1) launch(activity, channel, counts - 1, hot)
                    }
                    override fun onDestroy() {}
                    override fun onReward() {}
                    override fun onShowFailure(adError: AdError) {}
                    override fun onShowSuccess(map: Map<String, Any>) {}
                })
            }

            override fun onFailure(adError: AdError) {}
        }
        val dispatcher = CallbackDispatcher(ContentInfoWrapper(listener, 16), 1)
        JsonUtil.nativeInvoker.apply(arrayOf<Any>("loadAd", arrayOf<Any>(params.values, dispatcher)))
    }
}
