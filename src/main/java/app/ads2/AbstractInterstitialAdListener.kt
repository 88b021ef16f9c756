/*
 * Logs interstitial ad events to analytics and forwards the first show and first click to the ad
 * reporters. Load failures are logged with the error's code, source, message and extra, using a
 * placeholder type name when the ad has no type.
 */
package app.ads2

import app.ads.AdInstance
import app.analytics.AnalyticsHub
import app.errors.AdError
import app.listeners.AdErrorListener
import app.reporting.AdReporters

abstract class AbstractInterstitialAdListener : AdErrorListener {
    /**
     * Once-only guards per listener instance: analytics events fire on every show or click, but
     * AdReporters hears only the first of each.
     */
    private var showReported = false
    private var clickReported = false

    override fun onShown(ad: AdInstance) {
        AnalyticsHub.getInstance().logEvent("s_Interstitial")
        if (!showReported) {
            showReported = true
            AdReporters.get().reportShow(ad.getPlacementId(), ad.getAdType()!!.typeName)
        }
    }

    override fun onAdClicked(ad: AdInstance) {
        AnalyticsHub.getInstance().logEvent("c_Interstitial")
        if (!clickReported) {
        clickReported = true
        AdReporters.get().reportClick(ad.getPlacementId(), ad.getAdType()!!.typeName)
        }
    }

    override fun onAdLoadFailed(ad: AdInstance, adError: AdError) {
        AnalyticsHub.getInstance().logAdError(
            adError.code,
            ad.getAdType()?.typeName ?: "errorAdType",
            adError.source, adError.message, adError.extra
        )
    }
    override fun onAdStarted(ad: AdInstance) {

    }
    override fun reportDismiss(ad: AdInstance) {
        AnalyticsHub.getInstance().logEvent("dm_inters")
    }
}
