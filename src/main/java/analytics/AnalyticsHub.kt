/*
 * Shared singleton that writes each ad event and ad error to the Android log under one tag. Only
 * logEvent, and onEvent through it, also forwards events to the registry, and only once start has
 * been called; events logged before that are never forwarded.
 */
package analytics

import android.util.Log
import storage.image.AdConfig
import tracking.AnalyticsRegistry

/** The app's analytics front: logs the app's ad events and ad errors. */
class AnalyticsHub {
    /**
     * Volatile, so a start on one thread is seen by logEvent running on another.
     */
    @Volatile
    private var started = false

    /** From now on each logged event also goes to the registered providers. */
    fun start() {
        started = true
    }

    fun logEvent(name: String) {
        Log.i(TAG, name)
        if (started) AnalyticsRegistry.instance.dispatch(name)
    }

    fun report(name: String, params: AdConfig) {
        Log.i(TAG, "$name ${params.values}")
    }

    fun logEventWithValue(name: String, value: String?) {
        Log.i(TAG, "$name $value")
    }

    fun logAdError(code: Int, adTypeName: String, source: String?, message: String?, extra: String?) {
        Log.i(TAG, "adError code=$code adType=$adTypeName source=$source message=$message extra=$extra")
    }

    fun onEvent(name: String) = logEvent(name)

    fun onAdError(code: Int, adTypeName: String, source: String?, message: String?, detail: String?) =
        logAdError(code, adTypeName, source, message, detail)

    fun logFailure(code: Int, adTypeName: String, message: String?, detail: String?, extra: String?) {
        // Passes detail as the source, so the argument order differs from logAdError's.
        logAdError(code, adTypeName, detail, message, extra)
    }

    companion object {
        private const val TAG = "AnalyticsHub"
        private val instance = AnalyticsHub()

        @JvmStatic
        fun getInstance(): AnalyticsHub = instance

        @JvmStatic
        fun get(): AnalyticsHub = instance
    }
}
