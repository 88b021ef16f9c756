package app.listeners

import app.ads.AdInstance
import app.errors.AdError
import listener.BaseAdListener

/**
 * What becomes of an interstitial ad, as its adapter tells it. A failure from the adapter is a
 * load failure; onClicked and onLoaded are the adapters' other names for onAdClicked and onAdLoaded.
 */
interface AdErrorListener : BaseAdListener {
    fun onAdClicked(ad: AdInstance)

    fun onAdLoadFailed(ad: AdInstance, adError: AdError)

    fun onAdStarted(ad: AdInstance)

    override fun onAdFailed(adInstance: AdInstance, error: AdError) = onAdLoadFailed(adInstance, error)

    fun onAdLoaded(ad: AdInstance) {}

    fun onLoaded(ad: AdInstance) = onAdLoaded(ad)

    fun onClicked(ad: AdInstance) = onAdClicked(ad)

    fun onShown(ad: AdInstance) {}

    fun onAdClosed(ad: AdInstance) {}

    fun reportDismiss(ad: AdInstance) {}
}
