package app.ads2

import android.app.Activity
import app.ads.AdInstance
import app.ads.AdType
import app.ads.InterstitialAd
import app.ads.GameAdManager
import error.AdapterError as AdError
import com.obvavo.ads.core.conf.AdChannelGameDTO
import kotlinx.coroutines.launch

/**
 * Listener for an interstitial started by LoadAdsCoroutine. adQueue holds the channels already
 * tried in that pass and is handed on to the next show.
 */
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
        GameAdManager.instance.isInCooldown(
            AdType.from(channelDto.adType, AdType.FAILED_AD), channelDto.id, true
        )
    }

    override fun onShown(inst: AdInstance) {
        super.onShown(inst)
        GameAdManager.instance.resumeWebView()
        callback?.show()
        val m = manager
        if (m.isEnabled.get()) {
            m.pendingRequests.add(loadedAd)
            // isLoading is raised here only when the shown ad has misTouch set and the flag is not
            // already up.
            if (loadedAd.api.misTouch && !m.isLoading.get()) {
                m.isLoading.set(true)
            }
        }
    }

    override fun onAdClosed(inst: AdInstance) {
        super.onAdClosed(inst)
        val m = manager
        // Pending requests restart only when isLoading was raised. The closed ad is removed first
        // so it is not loaded again.
        if (m.isEnabled.get() && m.isLoading.get()) {
            m.isLoading.set(false)
            m.pendingRequests.remove(loadedAd)
            for (pending in m.pendingRequests) {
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
        val m = manager
        if (m.isEnabled.get()) {
            m.pendingRequests.remove(loadedAd)
            // isLoading is cleared only once no request is left pending.
            if (m.pendingRequests.isEmpty()) m.isLoading.set(false)
        }
        m.adCache[activity]?.remove(loadedAd)
        m.lastLoadTime.set(System.currentTimeMillis())
        callback?.onLoaded()
        // Launched after the cache entry is dropped and lastLoadTime is updated.
        m.launch { ShowAdCoroutine1(m, activity, adQueue).run() }
    }
}
