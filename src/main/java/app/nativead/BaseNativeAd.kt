package app.nativead

import ads.error.AdError
import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.ads.AdInstance
import app.ads.AdType
import storage.image.AdConfig

/**
 * Base of the app's own native ad views. [options] names the ad (placement and type), [config]
 * holds the request options and the listener, [ad] is the app-side ad the view belongs to. The
 * inflated layout goes into the frame handed to [adLoader] when the ad is requested, and shows
 * when the view is displayed.
 */
abstract class BaseNativeAd<T>(
    @JvmField val activity: Activity,
    @JvmField val options: AdConfig,
    @JvmField val config: Any?,
    private val ad: AdInstance
) : AdInstance {
    abstract val adConfig: T

    abstract val isViewVisible: Boolean

    /** The inflated ad layout. */
    var adView: View? = null

    @JvmField
    val adLoader = ViewLoader()

    abstract fun notifyError(ad: AdInstance, error: AdError)

    abstract fun requestAd()

    abstract fun showAd()

    abstract fun destroy()

    fun load() = requestAd()

    fun show() = showAd()

    fun close() = destroy()

    fun isShowing(): Boolean = isViewVisible

    override fun getAdType(): AdType = options.get(null, "adType") as AdType

    override fun getPlacementId(): String = options.get("", "ad_placement_id") as String

    fun getAdInstance(): AdInstance = ad

    fun inflate(layoutId: Int): Any? {
        val view = LayoutInflater.from(activity).inflate(layoutId, null)
        adView = view
        return view
    }

    fun displayView() {
        adLoader.frame?.visibility = View.VISIBLE
    }

    /** Puts the ad layout into the frame it is requested for; destroy takes the frame off the screen and hides it. */
    inner class ViewLoader {
        var frame: FrameLayout? = null

        fun attach(target: FrameLayout) {
            frame = target
            val view = adView ?: return
            (view.parent as? ViewGroup)?.removeView(view)
            target.addView(view)
        }

        fun destroy() {
            val target = frame ?: return
            (target.parent as? ViewGroup)?.removeView(target)
            target.visibility = View.GONE
            frame = null
        }
    }
}
