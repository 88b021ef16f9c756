package banner

import android.app.Activity
import android.view.Gravity
import android.widget.FrameLayout
import app.ads2.BannerAdManager
import com.hnsy.zgxqqfds.mi.R

/**
 * The banner's strip over the game screen: a bottom container with the id the banner manager
 * looks for, added to the screen once (see GameAdManager.attachBannerView). refresh shows the
 * banner through the banner manager and, with an interval set, keeps refreshing it.
 */
class BannerOverlay private constructor(val host: Activity) {
    var attached = false

    val view: FrameLayout = FrameLayout(host).apply { id = R.id.obvavo_banner_container }

    val layoutParams = FrameLayout.LayoutParams(
        FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM
    )

    var refreshIntervalMillis = 0L

    fun refresh() {
        BannerAdManager.instance.showBanner(host)
        if (refreshIntervalMillis > 0L) {
            BannerAdManager.instance.restartRefresh(refreshIntervalMillis, host)
        }
    }

    companion object {
        private var current: BannerOverlay? = null

        /** The overlay of this screen (a new one for a new screen); null gives the current one. */
        @JvmStatic
        @Synchronized
        fun get(activity: Activity?): BannerOverlay {
            val overlay = current
            if (overlay != null && (activity == null || overlay.host === activity)) {
                return overlay
            }
            checkNotNull(activity) { "no game screen yet" }
            return BannerOverlay(activity).also { current = it }
        }
    }
}
