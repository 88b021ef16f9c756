/*
 * Holds shared helpers, chiefly an OAID fetch that reads a raw string from OaidClient while
 * holding lock, drops one trailing newline and wraps the result in a new OaidInfo. That OaidInfo
 * is stamped with a fresh UUID and the current time, then handed to updateChecksum. The remaining
 * helpers are stateless except for logging, which depends on the logEnabled flag. They cover
 * Result failures, coroutine resumption and an Android S check.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.oaid

import android.content.Context
import android.os.Build
import android.util.Log
import app.enums.EnumEntries
import common.UuidUtil
import java.io.Serializable
import java.util.zip.Adler32
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlin.Result.Failure as FailureResult
import text.StringUtils

object OaidHelper2 {
    @JvmField
    val lock = Any()

    @JvmField
    var logEnabled: Boolean = false

    @JvmField
    var ready: Boolean = false
    @JvmField
    var checked: Boolean = false
    @JvmField
    var idInfo: OaidInfo? = null

    @JvmStatic
    fun fetchOaidInfo(context: Context?): OaidInfo? {
        if (context != null) {
            // The lock is held until the OaidInfo is built and returned, so concurrent callers
            // read OaidClient one at a time.
            synchronized(lock) {
                val v = OaidClient.getInstance(context).readOaid()
                if (!StringUtils.isNullOrEmpty(v)) {
                    // Only one trailing newline is removed, e.g. "abc\n\n" becomes "abc\n".
                    val oaid = if (v.endsWith("\n")) {
                        v.substring(0, v.length - 1)
                    } else {
                        v
                    }
                    val result = OaidInfo()
                    val currTime = System.currentTimeMillis()
                    val uuid = UuidUtil.uuid()
                    result.uuid = uuid
                    // tag gets the same UUID as uuid, and value is set to an empty string.
                    result.tag = uuid
                    result.time = currTime
                    result.value = ""
                    result.id = oaid
                    updateChecksum(result)
                    return result
                }
            }
        }
        // Reached when context is null or the read value fails the StringUtils check.
        return null
    }

    @JvmStatic
    fun updateChecksum(info: OaidInfo) {
        // Fields are joined in the fixed order id, uuid, time, value, tag with no separator, and
        // time is written as its decimal digits.
        val s = "${info.id}${info.uuid}${info.time}${info.value}${info.tag}"
        if (!StringUtils.isNullOrEmpty(s)) {
            val checksum = Adler32()
            checksum.reset()
            // Kotlin's toByteArray encodes with UTF-8 by default.
            checksum.update(s.toByteArray())
            // The checksum is computed but not stored.
            checksum.value
        }
    }

    @JvmStatic
    fun logDebug(message: Serializable?) {
        if (logEnabled) {
            // A null message is logged as the literal text <null> rather than being skipped.
            Log.i("GravityEngine.OAIDLog", (message ?: "<null>").toString())
        }
    }

    /**
     * The returned Result failure can later be passed to throwIfFailure, which rethrows this
     * exception.
     */
    @JvmStatic
    fun wrapException(exception: Throwable): Any = FailureResult(exception)

    @JvmStatic
    fun <E : Enum<E>> createEnumEntries(entries: Array<E>): EnumEntries<E> = EnumEntries(entries)

    @JvmStatic
    fun isAndroidSOrLater(): Boolean {
        // API 31 is Android S. Below it, release builds ("REL") and preview codenames that sort
        // before "S" return false. For example, codename "R" gives false, while a preview "S"
        // gives true because "S" < "S" is false.
        if (Build.VERSION.SDK_INT < 31) {
            val codename = Build.VERSION.CODENAME
            if (codename == "REL" || codename < "S") {
                return false
            }
        }
        return true
    }

    @JvmStatic
    fun <T> CancellableContinuation<T>.resumeIfActive(value: T) {
        // Resuming an already completed continuation throws, so a late value is dropped instead.
        if (!isCompleted && !isCancelled) {
            resume(value)
        }
    }

    /** Throws the stored exception if the given [result] is a failure. */
    @JvmStatic
    fun throwIfFailure(result: Any?) {
        // Any other value, including null, is ignored.
        if (result is FailureResult) throw result.exception
    }
}
