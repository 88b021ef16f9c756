package adapi

import ads.api.NativeIconAdApi
import android.app.Activity
import api.NativeAdApi
import app.ads.AdLoadResult
import app.ads.LoadedAd
import app.nativead.NativeAdView
import app.nativead.NativeIconAdView
import storage.image.AdConfig

/** Makes the object that drives each kind of ad for an activity. */
class AdApiFactory private constructor() {
    fun createNativeAdApi(activity: Activity, config: AdConfig, ad: AdLoadResult): NativeAdApi =
        NativeAdView(activity, config, ad)

    fun createNativeIconAdApi(activity: Activity, config: AdConfig, ad: LoadedAd): NativeIconAdApi =
        NativeIconAdView(activity, config, ad)

    companion object {
        private val shared = AdApiFactory()

        @JvmStatic
        fun get(activity: Activity): AdApiFactory = shared
    }
}
