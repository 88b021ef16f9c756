package app.ads2

import addata.RewardData
import ads.CallbackDispatcher
import ads.RewardAd
import ads.xiaomi.bridge.XiaomiAdListener
import android.app.Activity
import app.ads.AdInstance
import app.ads.AdType
import app.ads.AdWrapper
import app.model.AdError
import app.util.resumeIfActive
import com.obvavo.ads.core.conf.AdChannelGameDTO
import com.obvavo.ads.manager.AdConfigManager
import core.AdZone
import core.ContentInfoWrapper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import placement.PlacementRegistry
import sdkinit.JsonUtil
import storage.image.WeightedPicker
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

/**
 * The reward-video manager: shows a reward video from its weighted channels (main pool, then a
 * reload, then the backup pool), throttled by "showRewardIntervalTime", and keeps videos loaded
 * ahead per activity.
 */
class AdRepository : BannerAdBase() {
    companion object {
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { AdRepository() }
    }

    /** The videos loaded ahead for each activity. */
    val activityLists: MutableMap<Activity, MutableList<AdWrapper>> = ConcurrentHashMap()
    /** Set when a video ends or fails: the clock the interval reads. */
    val lastFailTime: AtomicLong get() = lastShowTime
    val isShowing = AtomicBoolean(false)
    val isLoadingOrClosing = AtomicBoolean(false)

    override fun getSupportedAdTypes(): Array<AdType?> = arrayOf(AdType.REWARD_VIDEO_AD)

    fun showRewardAd(activity: Activity, listener: RewardAdListener?) {
        launch { showOnce(activity, listener) }
    }

    private suspend fun showOnce(activity: Activity, listener: RewardAdListener?) {
        if (isShowing.get() || System.currentTimeMillis() - lastShowTime.get() < AdConfigManager.instance.getLong("showRewardIntervalTime", 1000L)) {
            listener?.onAdShowFailed(AdWrapper(), AdError.AD_SHOWING)
            return
        }
        var pool: WeightedPicker<AdChannelGameDTO>? = adPool.takeIf { it.entries.size > 0 }
        if (pool == null) {
            loadPool(true)
            pool = adPool.takeIf { it.entries.size > 0 } ?: backupPool?.takeIf { it.entries.size > 0 }
        }
        isLoadingOrClosing.set(true)
        // Cleared however the pass ends (a shown video has cleared it already), so a failed or
        // cancelled pass never holds the enter-game ads back.
        try {
            val tried = ArrayList<AdChannelGameDTO>()
            val total = pool?.entries?.size ?: 0
            while (pool != null && tried.size != total) {
                val channel = pool.pick() ?: break
                if (tried.contains(channel)) continue
                tried.add(channel)
                val ad = activityLists[activity]?.firstOrNull { it.placementId == channel.id && it.api!!.ready }
                    ?: withContext(Dispatchers.Main, RewardVideoCreateTask(activity, this, channel, null) as suspend CoroutineScope.() -> AdWrapper)
                val ready = ad.api!!.ready || withTimeoutOrNull(5000L) { LoadOnMainCoroutine(this@AdRepository, ad).invoke(this) } == true
                if (!ready) {
                    removeAd(channel)
                    continue
                }
                withContext(Dispatchers.Main) { show(activity, ad, RewardShowListener(listener, AdFailureHandler(channel, this@AdRepository, activity, ad, null, tried))) }
                return
            }
        } finally {
            isLoadingOrClosing.set(false)
        }
        listener?.onAdShowFailed(AdWrapper(), AdError.AD_NOT_READY)
    }

    private fun show(activity: Activity, ad: AdWrapper, listener: RewardShowListener) {
        val slot = ad.api!!
        (slot.adData as RewardData).value.value = listener
        val video = slot.rewardHolder.value as RewardAd
        slot.ready = false
        slot.shown = true
        isShowing.set(true)
        isLoadingOrClosing.set(false)
        video.state.zone.put("activity", activity)
        video.show(ContentInfoWrapper(XiaomiAdListener(slot), 19))
    }

    /** Loads a video of the main pool ahead for [activity] unless one is loaded and not [force]d. */
    suspend fun load(activity: Activity?, force: Boolean, onLoaded: ((Boolean) -> Unit)?) {
        val target = activity ?: return
        if (!force && activityLists[target]?.any { it.api!!.ready } == true) {
            onLoaded?.invoke(true)
            return
        }
        loadPool(false)
        val channel = adPool.pick() ?: run {
            onLoaded?.invoke(false)
            return
        }
        val ad = withContext(Dispatchers.Main, RewardVideoCreateTask(target, this, channel, null) as suspend CoroutineScope.() -> AdWrapper)
        val ready = withTimeoutOrNull(5000L) { LoadOnMainCoroutine(this@AdRepository, ad).invoke(this) } == true
        if (ready) activityLists.getOrPut(target) { Collections.synchronizedList(ArrayList()) }.add(ad)
        onLoaded?.invoke(ready)
    }

    /** After a video ended or failed: loads the next one ahead for [activity]. */
    suspend fun signatureCoroutine(activity: Activity, channels: List<String>) = load(activity, false, null)

    /** Passes a video's callbacks on to the caller's listener and ends the show through [onEnd]. */
    inner class RewardShowListener(private val listener: RewardAdListener?, private val onEnd: (Boolean) -> Unit) : RewardAdListener() {
        override fun onAdShown(ad: AdInstance) {
            listener?.onAdShown(ad)
        }

        override fun onAdStarted(ad: AdInstance) {
            listener?.onAdStarted(ad)
        }

        override fun onAdClicked(ad: AdInstance) {
            listener?.onAdClicked(ad)
        }

        override fun onAdClosed(ad: AdInstance) {
            isShowing.set(false)
            listener?.rewardGranted = rewardGranted
            listener?.onAdClosed(ad)
            onEnd(rewardGranted)
        }

        override fun onAdLoadFailed(ad: AdInstance, error: AdError) {
            listener?.onAdLoadFailed(ad, error)
        }

        override fun onAdShowFailed(ad: AdInstance, error: AdError) {
            isShowing.set(false)
            listener?.onAdShowFailed(ad, error)
            onEnd(false)
        }
    }
}

/** Loads a reward video with the ad SDK and tells whether it loaded. */
class LoadCoroutine(private val adWrapper: AdWrapper) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? = suspendCancellableCoroutine<Boolean> { c ->
        val slot = adWrapper.api!!
        // The slot tells its listener of a loaded video through onAdClicked.
        (slot.adData as RewardData).value.value = object : RewardAdListener() {
            override fun onAdClicked(ad: AdInstance) {
                resumeIfActive(c, true)
            }

            override fun onAdLoadFailed(ad: AdInstance, error: AdError) {
                super.onAdLoadFailed(ad, error)
                resumeIfActive(c, false)
            }
        }
        val params = AdZone(21)
        params.put("adType", 5)
        params.put("placementName", PlacementRegistry.getInstance().getPlacementName(slot.placementId))
        val dispatcher = CallbackDispatcher(ContentInfoWrapper(XiaomiAdListener(slot), 21), 1)
        JsonUtil.nativeInvoker.apply(arrayOf<Any>("loadAd", arrayOf<Any>(params.values, dispatcher)))
    }
}
