/*
 * Handles the load, failure and close events of one native ad for an AdPreloader, with variant
 * choosing between two behaviours. Variant 0 calls GameAdManager's cooldown method on load and on
 * failure, resumes the web view on load and on close, and launches ReloadAdCoroutine after a load.
 * Any other variant removes the channel on failure instead and launches DelayedAdShow for the
 * loaded ad. Both variants drop the ad from the activity's cache, notify the callback and stamp
 * lastLoadTime when loading succeeds.
 */
package app.ads2

import android.app.Activity
import app.ads.AdInstance
import app.ads.AdType
import app.ads.LoadedAd
import app.ads.GameAdManager
import app.errors.AdError
import com.obvavo.ads.core.conf.AdChannelGameDTO
import kotlinx.coroutines.launch

class StepAdListener(
    private val manager: AdPreloader,
    private val channelDto: AdChannelGameDTO,
    private val callback: AdEventListener?,
    private val activity: Activity,
    private val loadedAd: LoadedAd,
    private val adQueue: List<AdChannelGameDTO>,
    private val variant: Int
) : AbstractNativeAdListener() {
    override fun onAdLoaded(inst: AdInstance) {
        // Any nonzero variant takes the else branch, and in both branches the callback's onLoaded
        // fires before the follow-up coroutine is launched.
        when (variant) {
            0 -> {
                GameAdManager.instance
                    .isInCooldown(AdType.from(channelDto.adType, AdType.FAILED_AD), channelDto.id, true)
                manager.adCache[activity]?.remove(loadedAd)
                callback?.onLoaded()
                GameAdManager.instance.resumeWebView()
                manager.lastLoadTime.set(System.currentTimeMillis())
                manager.launch { ReloadAdCoroutine(manager, activity, adQueue).run() }
            }

            else -> {
                manager.adCache[activity]?.remove(loadedAd)
                callback?.onLoaded()
                manager.lastLoadTime.set(System.currentTimeMillis())
                manager.launch { DelayedAdShow(manager, activity, loadedAd, adQueue).run() }
            }
        }
    }

    override fun onAdFailed(inst: AdInstance, err: AdError) {
        when (variant) {
            0 -> {
                super.onAdFailed(inst, err)
                callback?.onFailed()
                GameAdManager.instance.isInCooldown(AdType.from(channelDto.adType, AdType.FAILED_AD), channelDto.id, true)
            }

            else -> {
                super.onAdFailed(inst, err)
                manager.removeAd(channelDto)
                callback?.onFailed()
            }
        }
    }

    override fun onAdClosed(inst: AdInstance) {
        when (variant) {
            0 -> {
                super.onAdClosed(inst)
                // Only variant 0 removes the channel on close; the other variant removes it on
                // failure instead.
                manager.removeAd(channelDto)
                GameAdManager.instance.resumeWebView()
            }

            else -> {
                super.onAdClosed(inst)
            }
        }
    }
}
