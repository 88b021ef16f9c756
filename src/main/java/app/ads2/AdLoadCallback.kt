package app.ads2

import app.ads.AdInstance
import error.AdapterError

/** Told what becomes of a banner, as its adapter tells it. */
interface AdLoadCallback {
    fun onAdLoaded(ad: AdInstance)

    fun onAdFailed(ad: AdInstance, error: AdapterError)

    fun onImpression(ad: AdInstance)

    fun onAdClicked(ad: AdInstance)

    fun onAdClosed(ad: AdInstance)
}
