package helper

import ads.AdError
import ads.CallbackDispatcher
import ads.FullScreenListener
import ads.SplashAd
import ads.SplashLoadListener
import ads.callback.AdCallbackWrapper
import ads.xiaomi.bridge.XiaomiAdListener
import android.app.Activity
import app.ads.AdType
import com.obvavo.ads.component.ObvavoSplashActivity
import com.obvavo.ads.core.conf.AdChannelGameDTO
import core.AdZone
import core.ContentInfoWrapper
import placement.PlacementRegistry
import sdkinit.JsonUtil
import splashad.SplashAdSlot
import storage.image.AdConfig

/**
 * Loads the splash ad of a channel through the ad SDK and shows it over the activity, `counts`
 * times in a row, at least once (the next load starts when the shown one closes). A failed load or
 * show ends it; on the splash screen the game then opens, as it does when the last one closes. The
 * splash slot's SDK listener reports each load and tells the splash screen of a failed one.
 */
object SplashLauncher {
    @JvmStatic
    fun launch(activity: Activity, channel: AdChannelGameDTO, counts: Int, hot: Boolean) {
        if (activity.isFinishing) return
        val params = AdZone(16)
        params.put("adType", 1)
        params.put("placementName", PlacementRegistry.getInstance().getPlacementName(channel.id))
        val config = AdConfig()
        config.put("ad_placement_id", channel.id)
        config.put("adType", if (hot) AdType.SPLASH_HOT_START_AD else AdType.SPLASH_AD)
        val options = AdCallbackWrapper()
        if (activity is ObvavoSplashActivity) options.listener.value = activity
        val slot = SplashAdSlot(config, null, options)
        val listener = object : SplashLoadListener {
            override fun onLoaded(splashAd: SplashAd) {
                XiaomiAdListener(slot, options.listener).onLoaded(splashAd)
                splashAd.state.zone.put("activity", activity)
                splashAd.show(object : FullScreenListener {
                    override fun onClicked() {}
                    override fun onClosed() {
                        splashAd.destroy()
                        if (counts > 1) launch(activity, channel, counts - 1, hot)
                        else if (activity is ObvavoSplashActivity) activity.openGame()
                    }
                    override fun onDestroy() {}
                    override fun onReward() {}
                    override fun onShowFailure(adError: AdError) {
                        if (activity is ObvavoSplashActivity) activity.openGame()
                    }
                    override fun onShowSuccess(map: Map<String, Any>) {
                        if (activity is ObvavoSplashActivity) activity.onAdShown()
                    }
                })
            }

            override fun onFailure(adError: AdError) = XiaomiAdListener(slot, options.listener).onFailure(adError)
        }
        val dispatcher = CallbackDispatcher(ContentInfoWrapper(listener, 16), 1)
        JsonUtil.nativeInvoker.apply(arrayOf<Any>("loadAd", arrayOf<Any>(params.values, dispatcher)))
    }
}
