/*
 * Reacts to the lifecycle events of one interstitial ad that LoadAdsCoroutine picked from a
 * channel, and keeps the manager's shared state in step with them. While the manager is enabled, a
 * shown ad joins manager.pendingRequests, and closing or dismissal takes it out again. isLoading
 * marks whether pending requests should be reloaded when an ad closes. On dismissal the ad leaves
 * the activity's cache, the last load time is stamped, and a ReloadInterstitialCoroutine is
 * launched with the same channel queue.
 */
package app.ads2

import android.app.Activity
import app.ads.AdInstance
import app.ads.AdType
import app.ads.InterstitialAd
import app.ads.GameAdManager
import error.AdapterError as AdError
import com.obvavo.ads.core.conf.AdChannelGameDTO
import kotlinx.coroutines.launch

class GameAdListener(
    private val manager: InterstitialAdManager,
    private val channelDto: AdChannelGameDTO,
    private val callback: AdLifecycleListener?,
    private val loadedAd: InterstitialAd,
    private val activity: Activity,
    private val adQueue: List<AdChannelGameDTO>
) : AbstractInterstitialAdListener() {
    override fun onAdFailed(inst: AdInstance, err: AdError) {
        super.onAdFailed(inst, err)
        manager.removeAd(channelDto)
        // Failure and dismissal both pass the channel's ad type, with AdType.FAILED_AD as the
        // fallback value, together with its id and true.
        GameAdManager.instance.isInCooldown(
            AdType.from(channelDto.adType, AdType.FAILED_AD), channelDto.id, true
        )
    }

    override fun onShown(inst: AdInstance) {
        super.onShown(inst)
        GameAdManager.instance.resumeWebView()
        callback?.show()
        if (manager.isEnabled.get()) {
            manager.pendingRequests.add(loadedAd)
            // isLoading is raised only for an ad whose api reports misTouch, and onAdClosed acts
            // only while it is set.
            if (loadedAd.api.misTouch && !manager.isLoading.get()) {
                manager.isLoading.set(true)
            }
        }
    }

    override fun onAdClosed(inst: AdInstance) {
        super.onAdClosed(inst)
        if (manager.isEnabled.get() && manager.isLoading.get()) {
            manager.isLoading.set(false)
            manager.pendingRequests.remove(loadedAd)
            // Every request still pending after this ad is removed is asked to load again, and the
            // cast assumes each entry is an InterstitialAd.
            for (pending in manager.pendingRequests) {
                (pending as InterstitialAd).api.loadAd()
            }
        }
    }

    override fun reportDismiss(inst: AdInstance) {
        super.reportDismiss(inst)
        GameAdManager.instance.resumeWebView()
        GameAdManager.instance.isInCooldown(
            AdType.from(channelDto.adType, AdType.FAILED_AD), channelDto.id, true
        )
        if (manager.isEnabled.get()) {
            manager.pendingRequests.remove(loadedAd)
            // isLoading clears only once no shown ad remains pending.
            if (manager.pendingRequests.isEmpty()) manager.isLoading.set(false)
        }
        manager.adCache[activity]?.remove(loadedAd)
        manager.lastLoadTime.set(System.currentTimeMillis())
        callback?.onLoaded()
        manager.launch { ReloadInterstitialCoroutine(manager, activity, adQueue).run() }
    }
}
