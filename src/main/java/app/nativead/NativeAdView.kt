/*
 * Builds a native ad view that, during construction, adds a hidden full-width frame to a content
 * group from LayoutHelper. It stores that frame in containerHolder and then inflates its own
 * layout. Express native types in express mode use group 3, and all other cases use group 2.
 * Visibility and requests depend on that frame, and failures go to the listener held by the
 * AdRequestBuilder config. If no group is found, containerHolder stays empty and every request
 * reports CONTAINER_MISSING.
 */
package app.nativead

import api.NativeAdApi
import request.AdRequestBuilder
import ads.error.AdError
import ads.task.AgreementResultCallback
import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import app.ads.AdInstance
import app.ads.AdLoadResult
import app.ads.AdType
import com.hnsy.zgxqqfds.mi.R
import com.obvavo.ads.manager.AdManager
import storage.image.AdConfig
import storage.image.OptionalHolder
import layout.LayoutHelper

class NativeAdView(
        activityContext: Activity,
        mapWrapper: AdConfig,
        mNativeAd: AdLoadResult
) : BaseNativeAd<AdRequestBuilder>(
        activityContext,
        mapWrapper,
        AdRequestBuilder(),
        mNativeAd
), NativeAdApi {

    val containerHolder: OptionalHolder<FrameLayout> = OptionalHolder.empty()

    /**
     * The base class is given a new AdRequestBuilder, so this cast holds.
     */
    override val adConfig: AdRequestBuilder
        get() = config as AdRequestBuilder

    init {
        LayoutHelper.findContentFrame(activityContext, 1)
        val isExp = AdManager.getInstance().isExpressMode
        val adType = getAdType()
        // For example, express mode with NATIVE_VIDEO_AD_EX uses group 3. With express mode off,
        // any type uses group 2.
        val group = if (isExp && (adType == AdType.NATIVE_AD_EX || adType == AdType.NATIVE_VIDEO_AD_EX)) {
            LayoutHelper.findContentFrame(activityContext, 3)
        } else {
            LayoutHelper.findContentFrame(activityContext, 2)
        }
        group?.let { contentGroup ->
            val frame = FrameLayout(activityContext)
            // -1 and -2 mean MATCH_PARENT width and WRAP_CONTENT height. The frame stays GONE
            // until the ad is displayed.
            contentGroup.addView(frame, FrameLayout.LayoutParams(-1, -2))
            frame.setVisibility(View.GONE)
            containerHolder.value = frame
        }
        inflate(R.layout.native_v21)
    }

    override fun notifyError(ad: AdInstance, error: AdError) {
        (config as AdRequestBuilder).listener.value?.onAdFailed(getAdInstance(), error)
    }

    override val isViewVisible: Boolean
        get() {
            // A visibility of 0 is View.VISIBLE. With no frame, the view always counts as not
            // visible.
            val visible = if (!containerHolder.isPresent) OptionalHolder.empty()
            else OptionalHolder.of(containerHolder.value!!.visibility == 0)
            return if (visible.value != null) visible.value!! else false
        }

    /**
     * With no container frame, the listener gets CONTAINER_MISSING instead of a request.
     */
    override fun requestAd() {
        // The callback runs only when a frame is present, so the check below covers the other
        // case.
        containerHolder.ifPresent(AgreementResultCallback(this, 15))
        if (containerHolder.value == null) {
            (config as AdRequestBuilder).listener.value?.onAdFailed(getAdInstance(), AdError.CONTAINER_MISSING)
        }
    }

    override fun showAd() {
        // After displaying, the listener is also given INACTIVATED.
        displayView()
        (config as AdRequestBuilder).listener.value?.onAdFailed(getAdInstance(), AdError.INACTIVATED)
    }

    /** Loaded once the ad layout is in its frame. */
    override fun isReady(): Boolean = adLoader.frame != null

    override fun getAdBuilder(): AdRequestBuilder = adConfig

    override fun destroy() {
        // Only the loader is destroyed here, and the frame added in init is left in its group.
        adLoader.destroy()
    }
}
