package app.ads

import ads.api.NativeIconAdApi

/** A native icon ad of the app: names the ad by its [api]. */
class LoadedAd : AdInstance {
    @JvmField
    var api: NativeIconAdApi? = null

    val ad: NativeIconAdApi get() = api!!

    fun show() = api!!.showAd()

    override fun getPlacementId(): String = api!!.getPlacementId()

    override fun getAdType(): AdType = api!!.getAdType()
}
