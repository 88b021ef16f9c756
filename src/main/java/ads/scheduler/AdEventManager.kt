/*
 * Counts ad-slot events through per-slot helpers and, for some event keys, compares a stored
 * counter with a threshold fetched from AdManager.actionService. When the counter reaches the
 * threshold, it reports an adAction under "vivo_report", marks the matching EscalationLimiter and
 * sets a bit in ReportFlags. onEvent is the entry point, and each threshold fetch runs on
 * Dispatchers.IO inside a MainScope owned by this object. Each kind of fetch keeps at most one
 * pending job by cancelling the previous one. Separately, the init block starts a one-second timer
 * that reports "delayReport" after the fetched number of unpaused ticks.
 */
package ads.scheduler

import ads.listener.AdEventListener
import app.compat.AppCompatHelper
import com.obvavo.ads.component.ObvavoAdApplication
import com.obvavo.ads.manager.AdManager
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import report.AdConfigHolder
import storage.image.ConfigStore
import storage.image.AdConfig

/**
 * 广告事件管理器。
 *
 * 统计各广告位的事件次数；本地计数达到服务端下发的阈值时，
 * 以 "vivo_report" 上报对应的 adAction，并记录上报状态位。
 */
class AdEventManager : AdEventListener(), CoroutineScope {

    /**
     * launch calls without an explicit dispatcher run on MainScope. scope and the gates below are
     * declared above the init block, which uses them during construction, so that order must stay.
     */
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    private val scope = MainScope()

    private var delayJob: Job? = null

    /**
     * Each helper gets its own key, and onEvent calls record() on it only for the matching event.
     */
    private val bannerEvent =
        AppCompatHelper(this, "event_1", 24, false)

    private val nativeEvent =
        AppCompatHelper(this, "event_2", 24, false)

    private val interstitialEvent =
        AppCompatHelper(this, "event_3", 24, false)

    private val videoEvent =
        AppCompatHelper(this, "event_4", 24, false)

    private val splashEvent =
        AppCompatHelper(this, "event_5", 24, false)

    private val floatIconEvent =
        AppCompatHelper(this, "event_6", 24, false)

    private val customInterstitialEvent =
        AppCompatHelper(this, "event_7", 24, false)

    private val customNativeEvent =
        AppCompatHelper(this, "event_8", 24, false)

    private val nativeAutoEvent =
        AppCompatHelper(this, "event_13", 24, false)

    private var interstitialJob: Job? = null
    private var customInterstitialJob: Job? = null
    private var nativeAutoJob: Job? = null

    /**
     * Gates the "s_Interstitial" report. Bit 2 of ReportFlags mirrors whether this gate still
     * allows escalation.
     */
    private val interstitialReportGate =
        EscalationLimiter(this, "event_11", AdManager.getInstance().getTimestamp())
    private val customInterstitialReportGate =
        EscalationLimiter(this, "event_12", AdManager.getInstance().getTimestamp())

    /**
     * This is an alias, not a new limiter: customNativeReportGate and nativeReportGate are the
     * same "event_12" instance as customInterstitialReportGate. Marking any one of them also
     * affects the other two, including the delayed-report timer's check.
     */
    private val customNativeReportGate = customInterstitialReportGate

    private var requestJob: Job? = null
    private val requestGate = EscalationLimiter(
        this, "event_14",
        AdManager.getInstance().getTimestamp()
    )

    private val nativeReportGate = customNativeReportGate

    /**
     * reportCount counts unpaused timer ticks. reportThreshold stays 0 until a fetched threshold
     * is stored.
     */
    private var reportCount = 0
    private var reportThreshold = 0

    @JvmField
    val handling = AtomicBoolean(false)

    /**
     * If the shared gate still allows escalation, the threshold is fetched on IO; otherwise bit 4
     * is set at once. Bits 2 and 1 are likewise set at construction for gates that no longer allow
     * escalation, so the flags show reports from earlier runs.
     */
    init {
        if (nativeReportGate.shouldEscalate()) {
            launch(Dispatchers.IO) {
                val context = ObvavoAdApplication.instance
                val pkgName = context.packageName
                val versionName = runCatching {
                    context.packageManager.getPackageInfo(pkgName, 1).versionName
                }.getOrDefault("1.0.0")
                // Turns the callback into a suspend call that resumes with whatever Int the
                // service delivers. If this coroutine was cancelled first, the isActive check
                // below drops the result.
                val threshold = suspendCancellableCoroutine<Int> { cont ->
                    AdManager.actionService.fetchThreshold(pkgName, versionName) { result: Int ->
                        cont.resume(result)
                    }
                }
                // Only a non-negative threshold starts the timer. For example, 60 means the report
                // fires after 60 unpaused ticks. For -1, bit 4 is set as if the report were done,
                // and the timer never starts.
                if (isActive && threshold != -1 && threshold >= 0) {
                    reportCount = 0
                    reportThreshold = threshold
                    tickDelayedReport(this@AdEventManager)
                } else {
                    ReportFlags.getInstance().apply { flags = flags or 4 }
                }
            }
        } else {
            ReportFlags.getInstance().apply { flags = flags or 4 }
        }

        if (!interstitialReportGate.shouldEscalate()) {
            ReportFlags.getInstance().apply { flags = flags or 2 }
        }

        if (!nativeReportGate.shouldEscalate()) {
            ReportFlags.getInstance().apply { flags = flags or 1 }
        }
    }

    /**
     * Keys are checked with separate ifs, not else-if, so every check runs for each key after
     * super.onEvent.
     */
    override fun onEvent(key: String) {
        handling.get()
        super.onEvent(key)
        if ("s_Banner".equals(key)) {
            bannerEvent.record()
        }
        if ("s_Native".equals(key)) {
            requestVersionedAd()
            nativeEvent.record()
        }
        // "s_Interstitial" matches both this branch and the one below. This branch counts the
        // event and runs the request check; the later one runs the report check.
        if ("s_Interstitial".equals(key)) {
            requestVersionedAd()
            interstitialEvent.record()
        }
        if ("s_Video".equals(key)) {
            requestVersionedAd()
            videoEvent.record()
        }
        if ("s_Splash".equals(key)) {
            requestVersionedAd()
            splashEvent.record()
        }
        if ("s_floatIcon".equals(key)) {
            requestVersionedAd()
            floatIconEvent.record()
        }
        if ("s_Interstitial".equals(key)) {
            if (interstitialReportGate.shouldEscalate()) {
                // The count is read synchronously before launching. Cancelling the previous job
                // means a burst of events leaves only the latest fetch pending.
                val count = ConfigStore.get("obvavoConf").getInt(0, "k_p_i_a_c")
                interstitialJob?.cancel()
                interstitialJob = launch(Dispatchers.IO) {
                    val context = ObvavoAdApplication.instance
                    val pkgName = context.packageName
                    val versionName = runCatching {
                        context.packageManager.getPackageInfo(pkgName, 1).versionName
                    }.getOrDefault("1.0.0")
                    val threshold = suspendCancellableCoroutine<Int> { cont ->
                        AdManager.actionService.fetchThreshold(pkgName, versionName) { result: Int ->
                            cont.resume(result)
                        }
                    }
                    if (isActive) {
                        // Example: a stored count of 3 and a threshold of 3 cause one report, mark
                        // the gate, set bit 2 and notify listeners. A threshold of -1 never
                        // reports.
                        if (threshold != -1 && count >= threshold) {
                            val adConfig = AdConfig()
                            adConfig.put("adAction", key)
                            AdConfigHolder.getInstance()
                                .reportEvent("vivo_report", adConfig)
                            interstitialReportGate.markEscalated()
                            ReportFlags.getInstance().apply { flags = flags or 2 }
                            ReportFlags.getInstance().notifier.notifyChanged()
                        }
                    }
                }
            }
        }
        if ("c_Interstitial".equals(key)) {
            customInterstitialEvent.record()
            // A report here sets bit 1 and marks the shared gate, so the delayed-report timer
            // stops on its next tick.
            if (customInterstitialReportGate.shouldEscalate()) {
                val count = ConfigStore.get("obvavoConf").getInt(0, "k_c_i_a_c")
                customInterstitialJob?.cancel()
                customInterstitialJob = launch(Dispatchers.IO) {
                    val context = ObvavoAdApplication.instance
                    val pkgName = context.packageName
                    val versionName = runCatching {
                        context.packageManager.getPackageInfo(pkgName, 1).versionName
                    }.getOrDefault("1.0.0")
                    val threshold = suspendCancellableCoroutine<Int> { cont ->
                        AdManager.actionService.fetchThreshold(pkgName, versionName) { result: Int ->
                            cont.resume(result)
                        }
                    }
                    if (isActive && threshold != -1 && count >= threshold) {
                        val adConfig = AdConfig()
                        adConfig.put("adAction", key)
                        AdConfigHolder.getInstance().reportEvent(
                            "vivo_report", adConfig
                        )
                        customInterstitialReportGate.markEscalated()
                        ReportFlags.getInstance().apply { flags = flags or 1 }
                        ReportFlags.getInstance().notifier.notifyChanged()
                    }
                }
            }
        }
        if ("s_Native_auto".equals(key)) {
            requestVersionedAd()
            nativeAutoEvent.record()
        }
        // This branch only marks the shared gate, with no report or flag bit. That alone still
        // blocks later "c_Interstitial" reports and stops the timer.
        if ("c_Native_auto".equals(key)) {
            customNativeEvent.record()
            if (customNativeReportGate.shouldEscalate()) {
                val count = ConfigStore.get("obvavoConf").getInt(0, "k_p_n_i_a_c")
                nativeAutoJob?.cancel()
                nativeAutoJob = launch(Dispatchers.IO) {
                    val context = ObvavoAdApplication.instance
                    val pkgName = context.packageName
                    val versionName = runCatching {
                        context.packageManager.getPackageInfo(pkgName, 1).versionName
                    }.getOrDefault("1.0.0")
                    val threshold = suspendCancellableCoroutine<Int> { cont ->
                        AdManager.actionService.fetchThreshold(pkgName, versionName) { result: Int ->
                            cont.resume(result)
                        }
                    }
                    if (isActive && threshold != -1 && count >= threshold) {
                        customNativeReportGate.markEscalated()
                    }
                }
            }
        }
    }

    /**
     * Called before recording most "s_" events. It returns immediately when the gate no longer
     * allows escalation. The count and version name are read on the calling thread, and only the
     * fetch runs on IO. Nothing is reported. Example: a stored "k_p_a_c" of 5 and a threshold of 5
     * mark the gate.
     */
    private fun requestVersionedAd() {
        if (!requestGate.shouldEscalate()) {
            return
        }
        val count = ConfigStore.get("obvavoConf").getInt(0, "k_p_a_c")
        val context = ObvavoAdApplication.instance
        val pkgName = context.packageName
        val versionName = runCatching {
            context.packageManager.getPackageInfo(pkgName, 1).versionName
        }.getOrDefault("1.0.0")
        requestJob?.cancel()
        requestJob = launch(Dispatchers.IO) {
            val threshold = suspendCancellableCoroutine<Int> { cont ->
                AdManager.actionService.fetchThreshold(pkgName, versionName) { result: Int ->
                    cont.resume(result)
                }
            }
            if (isActive && threshold != -1 && count >= threshold) {
                requestGate.markEscalated()
            }
        }
    }

    // 每秒计数一次，达到阈值后上报 "delayReport"
    private fun tickDelayedReport(manager: AdEventManager) {
        // The first call comes from the IO coroutine in init, and later calls come from MainScope
        // coroutines after a delay. Once the shared gate closes, for example after a
        // "c_Interstitial" report, the pending tick is cancelled and cleared and the loop ends.
        if (!manager.nativeReportGate.shouldEscalate()) {
            manager.delayJob?.cancel()
            manager.delayJob = null
            return
        }
        if (manager.reportThreshold < 0) {
            return
        }
        // Paused ticks still reschedule but are not counted. With threshold 3 and the second call
        // paused, counts run 1, 1, 2, 3, so the report fires on the fourth call, about three
        // seconds after the timer starts.
        if (!AdManager.getInstance().isPaused) {
            manager.reportCount++
        }
        // No further tick is scheduled after the report, so the timer reports once. A threshold of
        // 0 reports on the first call.
        if (manager.reportCount >= manager.reportThreshold) {
            val params = AdConfig()
            params.put(
                "adAction",
                "delayReport"
            )
            AdConfigHolder.getInstance().reportEvent(
                "vivo_report", params
            )
            manager.nativeReportGate.markEscalated()
            ReportFlags.getInstance().apply { flags = flags or 4 }
            ReportFlags.getInstance().notifier.notifyChanged()
        } else {
            // Cancelling before replacing keeps at most one pending tick in delayJob.
            manager.delayJob?.cancel()
            manager.delayJob = manager.launch {
                delay(1000L)
                manager.tickDelayedReport(manager)
            }
        }
    }
}
