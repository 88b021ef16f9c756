package app.listeners

import app.ads.AdInstance
import app.errors.AdError
import listener.NativeAdListener

/**
 * What becomes of a native ad, as its adapter tells it. The adapter's onShown is onAdShown, and a
 * failure from the adapter is a load failure.
 */
interface AdListener : NativeAdListener {
    fun onAdShown(ad: AdInstance)

    override fun onAdClicked(ad: AdInstance)

    override fun onAdClosed(ad: AdInstance)

    fun onAdLoadFailed(ad: AdInstance, adError: AdError)

    fun onAdStarted(ad: AdInstance)

    override fun onAdLoaded(ad: AdInstance) {}

    override fun onShown(ad: AdInstance) = onAdShown(ad)

    override fun onAdFailed(adInstance: AdInstance, error: AdError) = onAdLoadFailed(adInstance, error)
}
