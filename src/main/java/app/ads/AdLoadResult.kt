package app.ads

import adapi.AdApiFactory
import android.app.Activity
import api.NativeAdApi
import storage.image.AdConfig

/** A native ad of the app for one activity, built from its channel's [config]; [api] drives it. */
class AdLoadResult(activity: Activity, @JvmField val config: AdConfig) : AdInstance {
    @JvmField
    val api: NativeAdApi = AdApiFactory.get(activity).createNativeAdApi(activity, config, this)

    fun show() = api.show()

    override fun getPlacementId(): String = config.get("", "ad_placement_id") as String

    override fun getAdType(): AdType = config.get(null, "adType") as AdType
}
