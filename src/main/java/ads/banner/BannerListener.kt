/*
 * Forwards a splash-style ad's load, show, click and close callbacks to the listener held in
 * `callbackHolder`, and reports each one to `AdEventReporter`, except show failure. On load it
 * does several things in order. It stores the ad in the shared state and rebuilds the `nativeAd`
 * view as a full-size frame. That frame holds a banner container pinned to the top or bottom by
 * config. It then makes sure the activity has a fixed banner container, and finally shows the ad
 * into the banner container through `AgreementAuthCallback`. All state is read through `stateRef`,
 * which the class shares with `BaseBannerAd`.
 */
package ads.banner

import adcore.BaseBannerAd
import adreport.AdEventReporter
import request.AdCallbackHolder
import app.ads2.AdLoadCallback as AdListener
import ads.AdError
import ads.BannerListener as AdInteractionListener
import ads.SplashAd
import ads.SplashLoadListener
import com.obvavo.ads.manager.AdConfigHolder
import ads.task.AgreementAuthCallback
import ads.task.AgreementResultCallback
import storage.image.AdListenerAction
import com.hnsy.zgxqqfds.mi.R
import com.obvavo.ads.BannerAd
import com.obvavo.xiaomiAdapter.ad.MiAdLoader

import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout

class BannerListener(bannerAdState: BannerAdInstance) :
    BaseBannerAd(
        bannerAdState,
        (bannerAdState.config as AdCallbackHolder).listener
    ),
    SplashLoadListener, AdInteractionListener {

    /**
     * 资源加载失败
     */
    override fun onFailure(error: AdError) {
        callbackHolder.ifPresent(AdListenerAction(1, this, error))
        AdEventReporter.report(1, stateRef.get(), stateRef.get().adId)
    }

    /**
     * 资源加载成功
     */
    override fun onLoaded(ad: SplashAd) {
        // The ad is stored before any view work, so it stays recorded even if building or showing
        // the views fails later.
        stateRef.get().adHolder.value = ad
        // 构建容器(填充 bannerContainer)
        val fw = FrameLayout(stateRef.get().activity)
        (stateRef.get().nativeAd as BannerAd).removeAllViews()
        (stateRef.get().nativeAd as BannerAd).layoutParams =
            FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        (stateRef.get().nativeAd as BannerAd).addView(fw, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))

        // Wrap-content height lets the banner take only its own height inside the full-size frame,
        // and the gravity picks which edge it sits on.
        val params = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        )
        val bannerContainer = FrameLayout(stateRef.get().activity)
        // 横幅广告位置调整(默认底部)
        if (AdConfigHolder.get().getConfigString("bannerLocation", "0") == "1") {
            params.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
        } else {
            params.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
        }
        fw.addView(bannerContainer, params)

        // 取宿主 Activity 的 Banner 固定容器，不存在时创建并添加到内容根视图底部
        val activity = stateRef.get().activity
        // Looking up the container by id lets later loads reuse the one created here, because the
        // id is set once it is added. If the content view is missing, `container` stays null and
        // the next statement does nothing.
        var container: FrameLayout? = activity.findViewById(R.id.obvavo_banner_container)
        if (container == null) {
            val c = FrameLayout(activity)
            val content = activity.findViewById<ViewGroup>(android.R.id.content)
            content?.let {
                val lp = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
                )
                lp.gravity = Gravity.BOTTOM
                it.addView(c, lp)
                c.id = R.id.obvavo_banner_container
                container = c
            }
        }
        // Applied whether the container was found or just created, this replaces the
        // bottom-gravity params set above.
        container?.layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
        // 展示 Banner 广告
        val bannerAdTask = AgreementAuthCallback(
            this,
            ad, bannerContainer
        )
        // A throwable from showing is passed to the listener, and the load is still reported on
        // the next line.
        try {
            bannerAdTask.showSplashAd()
        } catch (throwable: Throwable) {
            callbackHolder.ifPresent(AgreementResultCallback(this, 7))
        }
        AdEventReporter.report(2, stateRef.get(), stateRef.get().adId)
    }

    /**
     * 资源展示成功
     */
    override fun onShowSuccess() {
        (callbackHolder.value as AdListener?)?.onImpression(stateRef.get().nativeAd)
        AdEventReporter.report(3, stateRef.get(), stateRef.get().adId)
    }

    /**
     * 资源展示失败
     */
    override fun onShowFailure(error: AdError) {
        // Unlike the other callbacks, this one sends no `AdEventReporter` event. The SDK error is
        // converted to the adapter's error type. A null `callbackHolder.value` skips the listener
        // call here and below.
        stateRef.get().markHandled()
        (callbackHolder.value as AdListener?)?.onAdFailed(
            stateRef.get().nativeAd,
            MiAdLoader.buildXiaomiAdapterError(error.errorCode, error.sdkCode, error.errorMsg)
        )
    }

    /**
     * 广告点击
     */
    override fun onClicked() {
        stateRef.get().markHandled()
        (callbackHolder.value as AdListener?)?.onAdClicked(stateRef.get().nativeAd)
        AdEventReporter.report(4, stateRef.get(), stateRef.get().adId)
    }

    /**
     * 广告关闭
     */
    override fun onClosed() {
        stateRef.get().markHandled()
        (callbackHolder.value as AdListener?)?.onAdClosed(stateRef.get().nativeAd)
        AdEventReporter.report(5, stateRef.get(), stateRef.get().adId)
    }
}
