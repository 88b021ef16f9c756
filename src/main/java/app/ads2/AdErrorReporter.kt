/*
 * Logs every ad error this listener receives through the shared analytics hub.
 */
package app.ads2

import ads.error.AdError
import ads.listener.AdErrorListener
import analytics.AnalyticsHub
import app.ads.AdInstance

abstract class AdErrorReporter : AdErrorListener
{

    override fun onAdError(ad: AdInstance, adError: AdError)
    {
        // An ad with no type is logged under "errorAdType" so the error still gets a type code.
        AnalyticsHub.getInstance().logAdError(adError.errorCode, ad.adType?.code ?: "errorAdType",
            adError.detail, adError.errorMessage, adError.extra)
    }

}
