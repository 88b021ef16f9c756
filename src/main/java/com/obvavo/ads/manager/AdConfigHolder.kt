package com.obvavo.ads.manager

import app.ads.AdType
import com.obvavo.ads.component.ObvavoAdApplication
import com.obvavo.ads.core.conf.ObvavoAdNetworkConf
import com.obvavo.core.net.Result
import network.ApiClient
import network.ResultCallback
import java.util.LinkedHashMap

/**
 * The game-control config from the maker's backend: loaded when first asked for (again after a
 * failed load), then read by key. Until the answer arrives every read gives its default.
 */
class AdConfigHolder private constructor() {

    /** One server control: its key and its value. */
    class Control(val code: String, val value: String)

    @Volatile
    var controls: List<Control> = emptyList()
        private set

    fun findControl(key: String): Control? = controls.firstOrNull { it.code == key }

    fun getConfigString(key: String, def: String): String = findControl(key)?.value ?: def

    fun getAdParam(key: String, def: Any?): Any? = findControl(key)?.value ?: def

    /** "enterGameAdDelayTime" as "a+b"; [1] is the enter-game ad delay in seconds (-1: none set). */
    val delayPair: IntArray
        get() = getConfigString("enterGameAdDelayTime", "0+-1").split("+")
            .mapNotNull { it.trim().toIntOrNull() }.takeIf { it.size == 2 }?.toIntArray() ?: intArrayOf(0, -1)

    /** The channel (JSON) that the config names for an ad type, or null. */
    fun getChannelConfig(type: AdType): String? = findControl(type.typeName)?.value

    @Volatile
    private var loading = false

    /** Asks the backend for the config unless an answer is in or on its way. */
    @Synchronized
    private fun load() {
        if (loading || controls.isNotEmpty()) return
        loading = true
        val params = LinkedHashMap<String, String>()
        params["id"] = ObvavoAdApplication.instance.packageName
        ApiClient.getInstance().request(URL, params, object : ResultCallback {
            override fun onSuccess(result: Result) {
                loading = false
                val conf = result as? ObvavoAdNetworkConf ?: return
                AdConfigManager.instance.update(conf)
                conf.data?.controls?.let { list ->
                    controls = list.filter { it.key != null }.map { Control(it.key, it.value ?: "") }
                }
            }

            override fun onFailed(error: String?) {
                loading = false
            }
        })
    }

    companion object {
        private const val URL = "https://api.example/motion/v1/app_pkg/get_game_control_conf"

        private val shared = AdConfigHolder()

        /** The config; a first call, or one after a failed load, asks the backend for it. */
        @JvmStatic
        fun get(): AdConfigHolder = shared.apply { load() }
    }
}
