package app.ads2

import android.app.Activity
import android.widget.FrameLayout
import app.ads.AdInstance
import app.ads.AdType
import app.ads.LoadedAd
import app.errors.AdError
import app.util.resumeIfActive
import com.obvavo.ads.core.conf.AdChannelGameDTO
import com.obvavo.ads.manager.AdConfigManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import storage.image.WeightedPicker
import java.util.Collections

/**
 * The native-icon manager: fills an activity with a native icon ad from its weighted channels
 * (main pool, then a reload, then the backup pool), throttled by "showNativeIconIntervalTime",
 * and keeps icons loaded ahead per activity.
 */
class AdPreloader : BannerAdBase() {
    companion object {
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { AdPreloader() }
    }

    /** The icon each activity shows now, and the ones loaded ahead for it. */
    val loadedAds: MutableMap<Activity, LoadedAd?> = Collections.synchronizedMap(HashMap())
    val pendingAds: MutableMap<Activity, MutableList<LoadedAd>> = Collections.synchronizedMap(HashMap())
    val adCache: MutableMap<Activity, MutableList<LoadedAd>> get() = pendingAds

    override fun getSupportedAdTypes(): Array<AdType?> = arrayOf(AdType.NATIVE_ICON_AD, AdType.NATIVE_SMALL_ICON_AD)

    fun showNativeIcon(activity: Activity, listener: AdEventListener?) {
        launch(block = FrameAdShowCoroutine(this, activity, FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT), listener))
    }

    suspend fun loadNativeIcon(activity: Activity, params: FrameLayout.LayoutParams, viewId: Int, listener: AdEventListener?) =
        fill(activity, true, params, viewId, 1f, listener)

    suspend fun loadNativeIconLayout(activity: Activity, params: FrameLayout.LayoutParams, count: Int, enabled: Boolean, ratio: Float) =
        fill(activity, enabled, params, count, ratio, null)

    private suspend fun fill(
        activity: Activity, autoShow: Boolean, params: FrameLayout.LayoutParams, viewId: Int, scale: Float, listener: AdEventListener?
    ) {
        if (System.currentTimeMillis() - lastFillTime.get() < AdConfigManager.instance.getLong("showNativeIconIntervalTime", 1000L)) {
            listener?.onFailed()
            return
        }
        var pool: WeightedPicker<AdChannelGameDTO>? = adPool.takeIf { it.entries.size > 0 }
        if (pool == null) {
            loadPool(true)
            pool = adPool.takeIf { it.entries.size > 0 } ?: backupPool?.takeIf { it.entries.size > 0 }
        }
        if (pool == null) {
            listener?.onFailed()
            return
        }
        withContext(Dispatchers.Main) { AdFillJob(this@AdPreloader, activity, pool, autoShow, params, viewId, scale, listener).run(this) }
    }

    /** Requests [ad] and tells whether it loaded; the app's icon view is loaded once its layout is in its frame. */
    suspend fun awaitLoad(ad: LoadedAd, callback: AdEventListener?): Boolean = suspendCancellableCoroutine { c ->
        ad.ad.getShowConfig().listener.value = object : AbstractNativeAdListener() {
            override fun onAdLoaded(ad: AdInstance) {
                resumeIfActive(c, true)
            }

            override fun onAdLoadFailed(ad: AdInstance, adError: AdError) {
                super.onAdLoadFailed(ad, adError)
                resumeIfActive(c, false)
            }
        }
        ad.ad.requestAd()
        if (ad.ad.isLoaded()) resumeIfActive(c, true)
    }

    /** Loads [ad] again, or a new icon of the main pool, into this activity's icons loaded ahead. */
    suspend fun load(activity: Activity?, ad: LoadedAd?, force: Boolean, callback: ((Boolean) -> Unit)?) {
        val target = activity ?: return
        if (!force && !pendingAds[target].isNullOrEmpty()) {
            callback?.invoke(true)
            return
        }
        val next = ad ?: run {
            loadPool(false)
            val channel = adPool.pick() ?: run {
                callback?.invoke(false)
                return
            }
            withContext(Dispatchers.Main, CreateNativeIconCoroutine(target, this, channel, null) as suspend CoroutineScope.() -> LoadedAd)
        }
        val loaded = withTimeoutOrNull(10000L) { ShowAdSuspendCoroutine(this@AdPreloader, next, null).run() } ?: false
        if (loaded) {
            val list = pendingAds.getOrPut(target) { Collections.synchronizedList(ArrayList()) }
            if (!list.contains(next)) list.add(next)
        }
        callback?.invoke(loaded)
    }
}

/** Takes the icon an activity shows off the screen before another one fills it. */
class ShowingAdHandler(private val manager: AdPreloader, private val activity: Activity) {
    suspend fun run() = withContext(Dispatchers.Main) {
        manager.loadedAds[activity]?.takeIf { it.ad.isShowing() }?.ad?.destroy()
    }
}

/** After an icon is taken: loads the next one ahead for the activity. */
class ReloadAdCoroutine(
    private val manager: AdPreloader,
    private val activity: Activity,
    private val tried: List<AdChannelGameDTO>
) {
    suspend fun run() {
        manager.load(activity, null, false, null)
    }
}

/** Outcome of a delayed reload ([kind] 4 after an icon closed) over [placements]. */
class LoadCallback(val kind: Int, val placements: List<AdChannelGameDTO>) : (Boolean) -> Unit {
    var loaded = false

    override fun invoke(loaded: Boolean) {
        this.loaded = loaded
    }
}
