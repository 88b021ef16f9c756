package app.ads2

import app.ads.AdInstance
import app.errors.AdError
import app.listeners.AdListener

/** A native ad listener that does nothing, for listeners that need only some of its calls. */
open class AdListenerAdapter : AdListener {
    override fun onAdShown(ad: AdInstance) {}

    override fun onAdClicked(ad: AdInstance) {}

    override fun onAdClosed(ad: AdInstance) {}

    override fun onAdLoadFailed(ad: AdInstance, adError: AdError) {}

    override fun onAdStarted(ad: AdInstance) {}
}
