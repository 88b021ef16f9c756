package app.ads

import adapi.AdApiFactory
import android.app.Activity
import api.NativeAdApi
import request.AdRequestBuilder
import storage.image.AdConfig

/** A native ad of the app for one activity, built from its channel's [config]; [api] drives it. */
class AdLoadResult(activity: Activity, @JvmField val config: AdConfig) : AdInstance {
    @JvmField
    val api: NativeAdApi = AdApiFactory.get(activity).createNativeAdApi(activity, config, this)

    fun show() = api.show()

    /** The ad itself, as the loaders read it (LoadResult.ad, adInsInternal). */
    val ad: AdLoadResult get() = this
    val adInsInternal: AdLoadResult get() = this

    fun isShowing(): Boolean = api.isShowing()

    /** Set when the game closed the ad by a mis-touch; [state] is the ad itself. */
    @JvmField
    var closedByMisTouch = false

    fun state(): AdLoadResult = this

    fun isLoaded(): Boolean = api.isReady()

    fun isReady(): Boolean = api.isReady()

    fun loadAd() = api.load()

    fun destroy() = api.close()

    /** Where the ad goes on screen and the listener its load and show report to. */
    fun options(): AdRequestBuilder = api.getAdBuilder()

    override fun getPlacementId(): String = config.get("", "ad_placement_id") as String

    override fun getAdType(): AdType = config.get(null, "adType") as AdType
}
