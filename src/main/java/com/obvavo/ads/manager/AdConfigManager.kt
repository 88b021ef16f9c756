package com.obvavo.ads.manager

import com.obvavo.ads.component.ObvavoAdApplication
import com.obvavo.ads.core.conf.ObvavoAdNetworkConf
import storage.image.OptionalHolder
import java.util.concurrent.ConcurrentHashMap

/**
 * The remote ad-control config: the controls that the backend sends with the ad-space config,
 * read by key.
 */
class AdConfigManager {
    private val controls = ConcurrentHashMap<String, ObvavoAdNetworkConf.AdControl>()

    /** Keeps the controls of a backend answer; a later answer replaces a control of the same key. */
    fun update(conf: ObvavoAdNetworkConf?) {
        conf?.data?.controls?.forEach { controls[it.key] = it }
    }

    fun getAdControl(key: String): ObvavoAdNetworkConf.AdControl? = controls[key]

    fun getLong(key: String, def: Long): Long = getAdControl(key)?.value?.toLongOrNull() ?: def

    /** Whether an ad may show on the settlement screen: the control of that key, 1 or true; empty when not sent. */
    val allowShowAdWhenSettlement: OptionalHolder<Boolean>
        get() = OptionalHolder.of(getAdControl("allowShowAdWhenSettlement")?.value?.let { it == "1" || it.toBoolean() })
    /** Whether a switch control is on (value "1"). */
    fun isSwitchOn(key: String): Boolean = getAdControl(key)?.value == "1"

    /** Ads show unless the "adSwitch" control turns them off ("0"). */
    fun isAdEnabled(): Boolean = getAdControl("adSwitch")?.value != "0"

    /** How many interstitial requests one show starts at once ("intersMultiRequestCount"; 0: one plain request). */
    fun getMultiRequestCount(): Int = getLong("intersMultiRequestCount", 0L).toInt()

    /** How many interstitials a preload keeps ready ("intersPreloadCount"; default 1). */
    fun getPreloadCount(): Int = getLong("intersPreloadCount", 1L).toInt()

    /** How long after the first install the vivo activation may still be uploaded (ms; default one day). */
    fun getStartupTime(): Long = getLong("vivoActivationTime", 24 * 60 * 60 * 1000L)

    /** The ad mode the backend sets ("adMode"; mode 3 stops the native-express and float-icon preloads). */
    fun getAdMode(): Int = getLong("adMode", 0L).toInt()

    /** Whether a switch control is on (value "1"), such as the preload switches "expressPLS" and "floatIconPLS". */
    fun isEnabled(key: String): Boolean = isSwitchOn(key)

    /** Native ads follow the global ad switch. */
    fun isNativeEnabled(): Boolean = isAdEnabled()

    /** Native ads show unless the "nativeSwitch" control turns them off ("0"). */
    fun isNativeAllowed(): Boolean = getAdControl("nativeSwitch")?.value != "0"

    /** The least time between two native-express shows ("showNativeIntervalTime", ms; default 1000). */
    fun getNativeInterval(): Long = getLong("showNativeIntervalTime", 1000L)

    /** Added to each banner refresh interval ("bannerRefreshExtraDelayTime", ms; default 0). */
    fun getExtraDelayMillis(): Long = getLong("bannerRefreshExtraDelayTime", 0L)

    /** The app's id in requests to the backend: its package name. */
    fun packageName(): String = ObvavoAdApplication.instance.packageName

    companion object {
        @JvmStatic
        val instance = AdConfigManager()
    }
}
