package ads.listener

import ads.error.AdError
import app.ads.AdInstance

/** Told of an ad's error. */
interface AdErrorListener {
    fun onAdError(ad: AdInstance, adError: AdError)
}
