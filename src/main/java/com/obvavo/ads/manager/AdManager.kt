package com.obvavo.ads.manager

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.google.gson.Gson
import com.obvavo.ads.component.ObvavoAdApplication
import com.obvavo.core.net.Result
import network.ApiClient
import network.ResultCallback

/**
 * Attribution state of the running app: the report window from the game-control config and
 * whether play is paused (no screen of the app in front).
 */
class AdManager private constructor() : Application.ActivityLifecycleCallbacks {

    private var resumed = 0
    private var app: Application? = null

    /** Follows the screens of the running Application (a new one starts with none in front). */
    @Synchronized
    private fun attach() {
        val current = ObvavoAdApplication.instance
        if (current !== app) {
            app?.unregisterActivityLifecycleCallbacks(this)
            app = current
            resumed = 0
            current.registerActivityLifecycleCallbacks(this)
        }
    }

    val isPaused: Boolean
        get() = resumed <= 0

    /** Whether express native ads go into their own layer ("expressMode" = "1" in the game-control config). */
    val isExpressMode: Boolean
        get() = AdConfigHolder.get().getConfigString("expressMode", "") == "1"

    /** The attribution window in ms since the first install ("vivoReportWindowTime"; default one day). */
    fun getTimestamp(): Long = AdConfigHolder.get().getConfigString("vivoReportWindowTime", "")
        .toLongOrNull() ?: DAY_MILLIS

    override fun onActivityResumed(activity: Activity) {
        resumed++
    }

    override fun onActivityPaused(activity: Activity) {
        resumed--
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}

    /** The backend's answer to a threshold request: the count that triggers a report. */
    class ThresholdResult : Result() {
        var code: Int? = null
        var data: Int? = null
    }

    /** Asks the backend for the attribution threshold of this app version. */
    class ActionService {
        /** Calls back with the threshold, or -1 when the backend has none or cannot be reached. */
        fun fetchThreshold(pkgName: String, versionName: String?, callback: (Int) -> Unit) {
            val json = Gson().toJson(mapOf("id" to pkgName, "version" to versionName))
            ApiClient.getInstance().post(URL, json, ThresholdResult::class.java, object : ResultCallback {
                override fun onSuccess(result: Result) {
                    val answer = result as ThresholdResult
                    callback(if (answer.code == 0) answer.data ?: -1 else -1)
                }

                override fun onFailed(error: String?) {
                    callback(-1)
                }
            })
        }
    }

    companion object {
        private const val DAY_MILLIS = 24 * 60 * 60 * 1000L
        private const val URL = "https://api.example/motion/v1/app_pkg/get_report_threshold"

        private val shared = AdManager()

        @JvmStatic
        fun getInstance(): AdManager = shared.apply { attach() }

        @JvmField
        val actionService = ActionService()
    }
}
