/*
 * VivoReporter takes one of three shapes, set by its constructor: a plain string target, an
 * activity focus listener with a counter, or an uploader with a delay. Only report() acts on
 * these, and it needs the uploader shape, platform id 4 or 5, and an upload attempt count of 5, 6
 * or 7. Each step is logged through AdConfigHolder under "vivo_report". The call stops early if
 * the delay has passed or ACTIVATION is already in the "obvavoConf" store; otherwise it stores
 * ACTIVATION and then posts an ACTIVATION event from a coroutine with a 10-second timeout. A
 * success is logged, and a failed business code, an exception or a null outcome goes to
 * DeviceIdHelper.reportVivoFailure.
 */
package ads.scheduler

import android.app.Activity
import android.text.TextUtils
import app.ads.GameAdManager
import app.ads2.ActivityFocusListener
import app.http.HttpClient
import app.httpcallback.HttpCallback
import com.google.gson.Gson
import com.obvavo.ads.component.ObvavoAdApplication
import com.obvavo.ads.manager.AdsManager
import com.obvavo.user.DataList
import com.obvavo.user.VivoReportResult
import com.obvavo.user.VivoRoportParam
import com.tencent.mmkv.MMKV
import util.JsonUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import oaid.provider2.DeviceIdHelper
import storage.image.ActivityLifecycleTracker
import storage.image.AdConfig
import storage.image.ClockUtil
import storage.image.ConfigStore
import java.util.LinkedHashSet
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicInteger
import report.AdConfigHolder

class VivoReporter {
    /**
     * Only the uploader constructor sets this; with the other constructors it stays 0.
     */
    var delay: Long = 0
    /**
     * Holds an AtomicInteger for the activity shape, the uploader itself for the uploader shape,
     * and null for the string shape.
     */
    var state: Any? = null
    val target: Any?

    constructor(target: String) {
        this.target = target
    }

    constructor(activity: Activity) {
        // The listener is registered with the global ActivityLifecycleTracker on every
        // construction, and nothing in this class removes it.
        val counter = AtomicInteger(0)
        state = counter
        val tracker = ActivityFocusListener(activity, this)
        target = tracker
        ActivityLifecycleTracker.getInstance().listeners.add(tracker)
    }

    /**
     * delay is in milliseconds and is compared with the time elapsed since
     * ClockUtil.getStartTime().
     */
    constructor(client: UserDataUploader, delay: Long) {
        // Both fields hold the same uploader: report() reads attempts from target and launches the
        // upload in state's scope using its uploadUrl.
        target = client
        state = client
        this.delay = delay
    }

    fun report() {
        // On any other platform id report() does nothing, and on these ids target must be a
        // UserDataUploader or the cast below throws.
        if (ObvavoAdApplication.getPlatformId() == 4 || ObvavoAdApplication.getPlatformId() == 5) {
            val attempts = (this.target as UserDataUploader).attempts
            // Any other attempt count returns without logging anything.
            if (attempts == 5 || attempts == 6 || attempts == 7) {
                val reportConfig = AdConfig()
                reportConfig.put("adAction", "report")
                var unused = GameAdManager.defaultValue
                AdConfigHolder.getInstance().report("vivo_report", reportConfig)
                // For example, a start time of 1000 and a current time of 4000 give an elapsed
                // time of 3000: with a delay of 5000 the upload goes ahead, but with a delay of
                // 2000 the call logs report:finished and returns.
                val elapsed = System.currentTimeMillis() - ClockUtil.getStartTime()
                if (elapsed >= delay || ConfigStore.get("obvavoConf")
                        .getStringSet("vivo_escalated_events", LinkedHashSet()).contains("ACTIVATION")
                ) {
                    val finishedConfig = AdConfig()
                    finishedConfig.put("adAction", "report:finished")
                    AdConfigHolder.getInstance().report("vivo_report", finishedConfig)
                    return
                }
                // ACTIVATION is written to the store before the upload starts, so a later call
                // stops at the check above even if this upload fails.
                val events = ConfigStore.get("obvavoConf").getStringSet("vivo_escalated_events", LinkedHashSet())
                events.add("ACTIVATION")
                val obvavoConf = ConfigStore.get("obvavoConf")
                if (!TextUtils.isEmpty("vivo_escalated_events")) {
                    // Without a store handle the set is not persisted and a later call may upload
                    // again; encode errors are ignored.
                    val handle = obvavoConf.handle.value
                    if (handle != null) {
                        val mmkv = handle as MMKV
                        try {
                            mmkv.encode("vivo_escalated_events", events)
                        } catch (ignored: Throwable) {
                        }
                    }
                }

                val validConfig = AdConfig()
                validConfig.put("adAction", "report:valid")
                AdConfigHolder.getInstance().report("vivo_report", validConfig)

                if (ObvavoAdApplication.getPlatformId() == 4 || ObvavoAdApplication.getPlatformId() == 5) {
                    (state as UserDataUploader).launch {
                        val uploader = state as UserDataUploader
                        // The package lookup and the post run on Dispatchers.IO, and errors come
                        // back as a Result so the checks below handle them instead of the
                        // coroutine throwing.
                        val outcome: Result<VivoReportResult?>? = withContext(Dispatchers.IO) {
                            val packageName = ObvavoAdApplication.instance.packageName
                            val versionName: String? = try {
                                val packageInfo = ObvavoAdApplication.instance.packageManager.getPackageInfo(packageName, 1)
                                packageInfo.versionName
                            } catch (e: Throwable) {
                                "1.0.0"
                            }
                            var unused = GameAdManager.defaultValue
                            val uuid = AdConfigHolder.getInstance().getUuid()
                            val currentTimeMillis = System.currentTimeMillis()

                            val param = VivoRoportParam(
                                versionName,
                                "APP",
                                null,
                                packageName,
                                "",
                                JsonUtil.toJson(
                                    DataList(
                                        "",
                                        "",
                                        currentTimeMillis,
                                        "ACTIVATION",
                                        uuid,
                                        "",
                                        "oaid",
                                        "",
                                        ""
                                    )
                                )
                            )

                            val json = Gson().toJson(param)
                            val sendConfig = AdConfig()
                            sendConfig.put("adAction", "sendData")
                            unused = GameAdManager.defaultValue
                            AdConfigHolder.getInstance().report("vivo_report", sendConfig)
                            val instance = AdsManager.instance
                            try {
                                // 添加 10 秒超时控制
                                Result.success(withTimeout(10000L) {
                                    // The coroutine stays suspended until the continuation handed
                                    // to HttpCallback is resumed or the timeout cancels it.
                                    suspendCancellableCoroutine<VivoReportResult?> { continuation ->
                                        HttpClient.getInstance().post(
                                            uploader.uploadUrl,
                                            json,
                                            VivoReportResult::class.java,
                                            HttpCallback(continuation, 1)
                                        )
                                    }
                                })
                            } catch (e: Throwable) {
                                // Cancellation is rethrown instead of being turned into a failure
                                // Result, so it still ends the coroutine; the timeout is a failure.
                                if (e is CancellationException && e !is TimeoutCancellationException) throw e
                                Result.failure(e)
                            }
                        }
                        if (outcome != null) {
                            // Success needs a non-null body whose code is 0; a null body or any
                            // other code is reported as a failure.
                            outcome.onSuccess { result ->
                                if (result != null && result.code == 0) {
                                    // 上报成功
                                    val successConfig = AdConfig()
                                    successConfig.put("adAction", "report:success")
                                    var unused = GameAdManager.defaultValue
                                    AdConfigHolder.getInstance().report("vivo_report", successConfig)
                                } else {
                                    // 业务上报失败
                                    DeviceIdHelper.reportVivoFailure()
                                }
                            }
                            // A failed Result, from a timeout or a post error, is reported too;
                            // onSuccess and this check never both run for the same outcome.
                            if (outcome.exceptionOrNull() != null) {
                                DeviceIdHelper.reportVivoFailure()
                            }
                        } else {
                            // A null outcome is treated as a failure as well.
                            DeviceIdHelper.reportVivoFailure()
                        }
                    }
                }
            }
        }
    }
}
