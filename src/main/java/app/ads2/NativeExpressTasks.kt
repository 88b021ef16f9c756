package app.ads2

import android.app.Activity
import android.util.Log
import android.widget.FrameLayout
import app.ads.AdInstance
import app.ads.AdLoadResult
import app.ads.AdStyle
import app.ads.GameAdManager
import app.errors.AdError
import com.obvavo.ads.core.conf.AdChannelGameDTO
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import storage.image.WeightedPicker
import java.util.Collections

/** What the background preloads tell when they end: whether an ad was loaded ahead. */
object AdLoadCallbacks {
    @JvmField
    val nativeExpress: (Boolean) -> Unit = { Log.d("AdLoadCallbacks", "native express loaded ahead: $it") }

    @JvmField
    val floatIcon: (Boolean) -> Unit = { Log.d("AdLoadCallbacks", "float icon loaded ahead: $it") }
}

/**
 * Loads one native-express ad of a channel picked by weight ahead for [activity] (the fetch loop
 * takes it from the loader's cache), then tells [callback] whether it loaded.
 */
suspend fun loadExpressAdInBackground(
    picker: WeightedPicker<AdChannelGameDTO>, callback: Function1<*, *>, loader: NativeExpressLoader, activity: Activity, mode: Int
) {
    val channel = picker.pick()
    val loaded = if (channel == null) false else {
        val build = BuildAdHolderCoroutine(activity, loader, channel, null) as suspend CoroutineScope.() -> AdLoadResult
        val ad = withContext(Dispatchers.Main, build)
        val ok = withTimeoutOrNull(5000L) { withContext(Dispatchers.Main) { AdAwaitCoroutine(ad).await() } } ?: false
        if (ok) loader.cache.getOrPut(activity) { Collections.synchronizedList(ArrayList()) }.add(ad) else loader.markFailed(channel)
        ok
    }
    @Suppress("UNCHECKED_CAST")
    (callback as (Boolean) -> Unit).invoke(loaded)
}

/** Places a native-express ad of [picker]'s channels in [activity] at [params]: the fetch loop. */
suspend fun CoroutineScope.createNativeAd(
    host: NativeExpressLoader, activity: Activity, picker: WeightedPicker<AdChannelGameDTO>, style: AdStyle?,
    params: FrameLayout.LayoutParams, count: Int, ratio: Float
) = BannerFetchCoroutine(host, activity, picker, style, params, count, ratio).invoke(this)

/** Shows [ad] if it is loaded and not shown yet. */
suspend fun CoroutineScope.showAdIfReady(ad: AdLoadResult) =
    (ShowAdIfReadyCoroutine(ad, null) as suspend CoroutineScope.() -> Unit).invoke(this)

/**
 * The listener of a native-express or float-icon ad on screen: reports its show and click
 * (NativeAdListener) and records the show for its placement's cooldown; a failed show drops its channel, and the ad leaves its activity when it
 * fails or closes.
 */
class ExpressShowListener(
    private val host: BannerAdBase,
    private val channel: AdChannelGameDTO,
    private val activity: Activity,
    private val result: AdLoadResult,
    private val tried: MutableList<AdChannelGameDTO>
) : NativeAdListener(0) {
    override fun onAdStarted(ad: AdInstance) {}

    override fun onShown(ad: AdInstance) {
        super.onShown(ad)
        GameAdManager.instance.isInCooldown(ad.adType, ad.placementId, true)
    }

    override fun onAdLoadFailed(ad: AdInstance, adError: AdError) {
        super.onAdLoadFailed(ad, adError)
        host.removeAd(channel)
        host.activityAds.remove(activity, result)
    }

    override fun onAdClosed(ad: AdInstance) {
        host.activityAds.remove(activity, result)
    }
}

/**
 * Tries [picker]'s channels by weight, each once, until a float icon loads within 5 s; the icon
 * goes into [activity] and shows there. Tells whether one showed.
 */
internal suspend fun fillFloatIcon(loader: FloatIconLoader, picker: WeightedPicker<AdChannelGameDTO>, activity: Activity): Boolean {
    val tried = ArrayList<AdChannelGameDTO>()
    while (tried.size < picker.entries.size) {
        val channel = picker.pick() ?: return false
        if (tried.contains(channel)) continue
        tried.add(channel)
        val build = BuildAdFromConfigCoroutine(activity, loader, channel, null) as suspend CoroutineScope.() -> AdLoadResult
        val ad = withContext(Dispatchers.Main, build)
        val loaded = withTimeoutOrNull(5000L) { withContext(Dispatchers.Main) { AdAwaitCoroutine(ad).await() } } ?: false
        if (!loaded) {
            loader.removeAd(channel)
            continue
        }
        withContext(Dispatchers.Main) {
            ad.options().listener.value = ExpressShowListener(loader, channel, activity, ad, tried)
            loader.activityAds[activity] = ad
            ad.show()
        }
        loader.lastShowTime.set(System.currentTimeMillis())
        return true
    }
    return false
}

/** The float icon's load off the main thread: fills [activity] from [picker] and tells [callback] whether it did. */
internal suspend fun loadFloatIconInBackground(
    picker: WeightedPicker<AdChannelGameDTO>, callback: Function1<*, *>, loader: FloatIconLoader, activity: Activity, mode: Int
) {
    val shown = fillFloatIcon(loader, picker, activity)
    @Suppress("UNCHECKED_CAST")
    (callback as (Boolean) -> Unit).invoke(shown)
}

/** Fills an idle float-icon slot of [activity] again from [picker]. */
internal suspend fun refreshFloatIcons(loader: FloatIconLoader, picker: WeightedPicker<AdChannelGameDTO>, activity: Activity) {
    if (loader.activityAds[activity]?.isShowing() == true) return
    fillFloatIcon(loader, picker, activity)
}
