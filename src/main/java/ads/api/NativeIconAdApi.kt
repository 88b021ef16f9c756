package ads.api

import ads.config.NativeIconConfig
import app.ads.AdInstance

/** A native icon ad as the app drives it. */
interface NativeIconAdApi : AdInstance {
    val isViewVisible: Boolean

    fun requestAd()

    fun showAd()

    fun destroy()

    fun isLoaded(): Boolean

    fun isShowing(): Boolean

    /** Set when the game closed the icon by a mis-touch; [state] is the icon itself. */
    var closedByMisTouch: Boolean

    fun state(): NativeIconAdApi = this

    /** The options the icon shows with: its listener, whether it shows by itself. */
    fun getShowConfig(): NativeIconConfig
}
