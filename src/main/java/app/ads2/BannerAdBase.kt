package app.ads2

import android.app.Activity
import app.ads.AdLoadResult
import app.ads.AdType
import com.obvavo.ads.core.conf.AdChannelGameDTO
import com.obvavo.ads.manager.AdConfigManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import storage.image.AdConfig
import storage.image.RefreshContinuation
import storage.image.WeightedPicker
import java.util.Collections
import java.util.concurrent.atomic.AtomicLong
import kotlin.coroutines.CoroutineContext

/**
 * Base of the per-format ad managers: the scope they run in, their main and backup channel pools
 * (weighted pickers over the ad-space config of [getAdType]), the ads held per activity and the
 * time of the last show.
 */
abstract class BannerAdBase : CoroutineScope {
    override val coroutineContext: CoroutineContext = SupervisorJob() + Dispatchers.Default

    /** Time of the last show, which the throttles read; the show paths set it under each name. */
    val lastShowTime = AtomicLong(0L)
    val lastLoadTime: AtomicLong get() = lastShowTime
    val lastFetchTime: AtomicLong get() = lastShowTime
    val lastFillTime: AtomicLong get() = lastShowTime

    var adPool: WeightedPicker<AdChannelGameDTO> = picker(null)
    var backupPool: WeightedPicker<AdChannelGameDTO>? = null
    val mainPool: WeightedPicker<AdChannelGameDTO> get() = adPool
    val primaryPicker: WeightedPicker<AdChannelGameDTO> get() = adPool
    val fallbackPicker: WeightedPicker<AdChannelGameDTO>? get() = backupPool

    val activityAds: MutableMap<Activity, AdLoadResult?> = Collections.synchronizedMap(LinkedHashMap())

    open fun getAdType(): AdType = getAdTypes().first()

    open fun getAdTypes(): Array<AdType> = supportedAdTypes()

    open fun supportedAdTypes(): Array<AdType> = getSupportedAdTypes().filterNotNull().toTypedArray()

    open fun getSupportedAdTypes(): Array<AdType?> = emptyArray()

    /** Fetches the ad-space config of [getAdType] and rebuilds both pools from it; [force] refetches a full pool too. */
    suspend fun loadPool(force: Boolean) {
        if (!force && adPool.entries.size > 0) return
        val conf = AdReporter.get().getResult(getAdType().typeName).getOrNull() ?: return
        AdConfigManager.instance.update(conf)
        adPool = picker(conf.data.adSpace)
        backupPool = conf.data.backupAdSpace?.let { picker(it) }
    }

    suspend fun reloadAdPool(force: Boolean) = loadPool(force)

    suspend fun preparePickers(force: Boolean) = loadPool(force)

    suspend fun loadAd(force: Boolean) = loadPool(force)

    /** Drops a channel that failed from both pools. */
    fun removeAd(channel: AdChannelGameDTO) {
        adPool.entries.removeAll { it.value == channel }
        backupPool?.entries?.removeAll { it.value == channel }
    }

    /** Takes [channels] as the main pool. */
    open fun loadAds(activity: Activity, channels: List<AdChannelGameDTO>) {
        adPool = picker(channels)
    }

    open suspend fun preload(activity: Activity?) {}

    open suspend fun load(activity: Activity) {}

    /** The ad SDK config of one channel: its placement id and ad type. */
    fun getConfig(channel: AdChannelGameDTO): AdConfig {
        val config = AdConfig()
        config.put("ad_placement_id", channel.id)
        config.put("adType", AdType.from(channel.adType, getAdType()))
        return config
    }

    fun buildConfig(channel: AdChannelGameDTO): AdConfig = getConfig(channel)

    private fun picker(channels: List<AdChannelGameDTO>?): WeightedPicker<AdChannelGameDTO> {
        val entries = ArrayList<RefreshContinuation>()
        channels?.filter { channel -> getAdTypes().any { it.typeName == channel.adType } }
            ?.forEach { entries.add(RefreshContinuation(it, it.weight)) }
        return WeightedPicker(entries)
    }
}
