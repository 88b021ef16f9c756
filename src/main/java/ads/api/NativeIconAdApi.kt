package ads.api

import app.ads.AdInstance

/** A native icon ad as the app drives it. */
interface NativeIconAdApi : AdInstance {
    val isViewVisible: Boolean

    fun requestAd()

    fun showAd()

    fun destroy()
}
