package adapi

import ads.api.NativeIconAdApi
import ads.xiaomi.adapter.NativeAdAdapter
import ads.xiaomi.bridge.XiaomiAdSession
import android.app.Activity
import api.NativeAdApi
import app.ads.AdLoadResult
import app.ads.AdWrapper
import app.ads.InterstitialAd
import app.ads.LoadedAd
import app.nativead.NativeAdView
import app.nativead.NativeIconAdView
import com.obvavo.ads.component.ObvavoAdApplication
import request.AdRequestBuilder
import rewardad.AdSlot
import session.AdSession
import storage.image.AdConfig

/**
 * Makes the object that drives each kind of ad: on the platform whose ad SDK the app carries
 * (xiaomi, id 1) the SDK's adapter, elsewhere the app's own native views.
 */
class AdApiFactory private constructor(private val sdk: Boolean) {
    /** An interstitial goes through the ad SDK's feed session. */
    fun createInterstitialAdApi(activity: Activity, config: AdConfig, ad: InterstitialAd): AdSession =
        XiaomiAdSession(activity, config, ad)

    fun createNativeAdApi(activity: Activity, config: AdConfig, ad: AdLoadResult): NativeAdApi =
        if (sdk) NativeAdAdapter(activity, config, ad, AdRequestBuilder()) else NativeAdView(activity, config, ad)

    fun createNativeIconAdApi(activity: Activity, config: AdConfig, ad: LoadedAd): NativeIconAdApi =
        NativeIconAdView(activity, config, ad)

    /** A reward video is a slot that the ad SDK loads and shows. */
    fun createRewardVideoAdApi(activity: Activity, config: AdConfig, ad: AdWrapper): AdSlot = AdSlot(config, ad)

    companion object {
        private val withSdk = AdApiFactory(true)
        private val withViews = AdApiFactory(false)

        @JvmStatic
        fun get(activity: Activity): AdApiFactory =
            if (ObvavoAdApplication.platformId == 1) withSdk else withViews
    }
}
