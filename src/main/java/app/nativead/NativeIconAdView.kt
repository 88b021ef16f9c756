/*
 * Builds a native icon ad view that, during construction, adds a hidden full-width frame to
 * content group 1 and keeps it in containerHolder. It then inflates the icon layout. Requests run
 * only when that frame exists, and failures go to the listener in the NativeIconConfig. When no
 * group is found, a request reports CONTAINER_MISSING instead.
 */
package app.nativead

import ads.api.NativeIconAdApi
import ads.config.NativeIconConfig
import ads.error.AdError
import ads.task.AgreementResultCallback
import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import app.ads.AdInstance
import app.ads.LoadedAd
import com.hnsy.zgxqqfds.mi.R
import storage.image.AdConfig
import storage.image.OptionalHolder
import layout.LayoutHelper

class NativeIconAdView(
        activityContext: Activity,
        mapWrapper: AdConfig,
        mNativeAd: LoadedAd
) : BaseNativeAd<NativeIconConfig>(
        activityContext,
        mapWrapper,
        NativeIconConfig(),
        mNativeAd
), NativeIconAdApi {

    val containerHolder: OptionalHolder<FrameLayout> = OptionalHolder.empty()

    /**
     * It starts false, and nothing in this class changes it.
     */
    override var closedByMisTouch = false

    /**
     * The base class is given a new NativeIconConfig, so this cast holds.
     */
    override val adConfig: NativeIconConfig
        get() = config as NativeIconConfig

    init {
        LayoutHelper.findContentFrame(activityContext, 1)?.let { group ->
            val frame = FrameLayout(activityContext)
            // -1 and -2 mean MATCH_PARENT width and WRAP_CONTENT height, and the frame starts
            // GONE.
            group.addView(frame, FrameLayout.LayoutParams(-1, -2))
            frame.setVisibility(View.GONE)
            containerHolder.value = frame
        }
        inflate(R.layout.nativeicon_v51)
    }

    override fun notifyError(ad: AdInstance, error: AdError) {
        (config as NativeIconConfig).listener.value?.onAdFailed(getAdInstance(), error)
    }

    override val isViewVisible: Boolean
        get() {
            // Visibility 0 is View.VISIBLE. Without a frame, the view reports not visible.
            val visible = if (!containerHolder.isPresent) OptionalHolder.empty()
            else OptionalHolder.of(containerHolder.value!!.visibility == 0)
            return if (visible.value != null) visible.value!! else false
        }

    /**
     * With no container frame, the listener gets CONTAINER_MISSING instead of a request.
     */
    override fun requestAd() {
        // The callback runs only when a frame is present.
        containerHolder.ifPresent(AgreementResultCallback(this, 16))
        if (containerHolder.value == null) {
            (config as NativeIconConfig).listener.value?.onAdFailed(getAdInstance(), AdError.CONTAINER_MISSING)
        }
    }

    override fun showAd() {
        // After displaying, the listener also receives INACTIVATED.
        displayView()
        (config as NativeIconConfig).listener.value?.onAdFailed(getAdInstance(), AdError.INACTIVATED)
    }

    /** Loaded once the ad layout is in its frame. */
    override fun isLoaded(): Boolean = adLoader.frame != null

    override fun getShowConfig(): NativeIconConfig = adConfig

    override fun destroy() {
        // Only the loader is destroyed, and the frame added in init stays in its group.
        adLoader.destroy()
    }
}
