/*
 * Base callback for rewarded ads. It logs analytics on show, reward and load failure, and reports
 * a reward to AdReporter at most once per listener instance.
 */
package app.ads2

import app.ads.AdInstance
import app.analytics.AnalyticsHub
import app.callback.AdErrorListener
import app.model.AdError

/**
 * 激励视频广告回调基类，业务方继承实现
 */
abstract class RewardAdListener : AdErrorListener {

    @JvmField
    var rewardEarned = false
    // 奖励是否已授予
    @JvmField
    var rewardGranted = false

    open fun onAdShown(ad: AdInstance) {
        // A subclass that overrides this without calling super loses the earn_reward event.
        AnalyticsHub.get().logEvent("earn_reward")
    }

    override fun onAdClicked(ad: AdInstance) {
    }

    /** The video is on the screen; [onAdShown] comes when it was watched to its end. */
    open fun onAdStarted(ad: AdInstance) {
    }

    open fun onAdClosed(ad: AdInstance) {
    }

    /**
     * 激励视频广告达到领取条件，奖励只上报一次
     */
    final override fun onAdRewarded(ad: AdInstance) {
        AnalyticsHub.get().logEvent("c_reward")
        // rewardGranted is never reset here, so a reused instance reports no later reward, though
        // c_reward is logged on every call.
        if (!rewardGranted) {
            rewardGranted = true
            AdReporter.get().report(ad.placementId, ad.adType!!.typeName)
        }
    }

    override fun onAdLoadFailed(ad: AdInstance, error: AdError) {
        AnalyticsHub.get().logFailure(
            error.code,
            ad.adType?.typeName ?: "errorAdType",
            error.message,
            error.detail,
            error.extra
        )
    }

    open fun onAdShowFailed(ad: AdInstance, error: AdError) {
    }
}
