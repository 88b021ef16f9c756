package app.callback

import app.ads.AdInstance
import app.model.AdError

/** What becomes of a reward video ad, as its adapter tells it. */
interface AdErrorListener {
    fun onAdClicked(ad: AdInstance)

    fun onAdRewarded(ad: AdInstance)

    fun onAdLoadFailed(ad: AdInstance, error: AdError)
}
