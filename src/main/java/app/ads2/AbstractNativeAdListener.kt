/*
 * Logs native ad shows, clicks and load failures to analytics on every event, with no once-only
 * guards; started and closed do nothing.
 */
package app.ads2

import app.analytics.AnalyticsHub
import app.ads.AdInstance
import app.errors.AdError
import app.listeners.AdListener

abstract class AbstractNativeAdListener : AdListener  {

    override fun onAdShown(ad: AdInstance) {
        AnalyticsHub.getInstance().logEvent("s_Native_auto")
    }

    /**
     * Final, so subclasses cannot change how clicks are logged.
     */
    final override fun onAdClicked(ad: AdInstance) {
        AnalyticsHub.getInstance().logEvent("c_Native_auto")
    }

    override fun onAdClosed(ad: AdInstance) {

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
}
