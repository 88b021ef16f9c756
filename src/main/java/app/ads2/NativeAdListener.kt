/*
 * Native ad listener that reports load errors, shows and clicks to the event reporter, and
 * per-placement shows and clicks to PlacementStats. Both branches on type do the same work for any
 * type value. Show and click handling is final, so subclasses can override only load and close.
 */
package app.ads2

import app.ads.AdInstance
import app.ads.error.AdError
import app.ads.listener.AdListener
import app.report.eventReporter

abstract class NativeAdListener(private val type: Int) : AdListener {
    /**
     * These flags let PlacementStats get at most one show and one click per listener instance,
     * while s_Native and c_Native still fire on every call.
     */
    var showReported: Boolean = false
    var clickReported: Boolean = false

    override fun onAdLoaded(ad: AdInstance) {
    }

    override fun onAdLoadFailed(ad: AdInstance, adError: AdError) {
        when (type) {
            0 -> {
                val reporter = eventReporter()
                // An ad with no type is reported as errorAdType.
                val adTypeName = ad.adType?.typeName ?: "errorAdType"
                reporter.onAdError(adError.code, adTypeName, adError.source, adError.message, adError.detail)
            }
            else -> {
                val reporter = eventReporter()
                val adTypeName = ad.adType?.typeName ?: "errorAdType"
                reporter.onAdError(adError.code, adTypeName, adError.source, adError.message, adError.detail)
            }
        }
    }

    override fun onAdClosed(ad: AdInstance) {
    }

    final override fun onAdClicked(ad: AdInstance) {
        when (type) {
            0 -> {
                eventReporter().onEvent("c_Native")
                if (!clickReported) {
                    clickReported = true
                    val stats = PlacementStats.instance
                    // Throws if the ad has no type, after the event has been sent and the flag
                    // set.
                    stats.reportClick(ad.placementId, ad.adType!!.typeName)
                }
            }
            else -> {
                eventReporter().onEvent("c_Native")
                if (!clickReported) {
                    clickReported = true
                    val stats = PlacementStats.instance
                    stats.reportClick(ad.placementId, ad.adType!!.typeName)
                }
            }
        }
    }

    final override fun onAdShown(ad: AdInstance) {
        when (type) {
            0 -> {
                eventReporter().onEvent("s_Native")
                if (!showReported) {
                    showReported = true
                    val stats = PlacementStats.instance
                    // As with clicks, an ad with no type throws here after s_Native is sent and
                    // showReported is set.
                    stats.reportShow(ad.placementId, ad.adType!!.typeName)
                }
            }
            else -> {
                eventReporter().onEvent("s_Native")
                if (!showReported) {
                    showReported = true
                    val stats = PlacementStats.instance
                    stats.reportShow(ad.placementId, ad.adType!!.typeName)
                }
            }
        }
    }
}
