/*
 * After the LongRef's delay, converts config entries into pixel layout params for the display,
 * posts them to the UI thread through a LayoutRunnable, then schedules the resident native ad.
 */
package app.ads

import android.app.Activity
import android.util.DisplayMetrics
import android.widget.FrameLayout
import com.obvavo.ads.manager.LayoutRunnable
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.delay

internal suspend fun positionAdLayout(
    delayRef: Ref.LongRef,
    adManager: GameAdManager,
    activity: Activity,
    config: IntArray
) {
    delay(delayRef.element)
    // Config values are thousandths of the screen size
    val top = config[2]
    val left = config[3]
    val width = config[4]
    val height = config[5]
    val metrics = DisplayMetrics()
    @Suppress("DEPRECATION")
    activity.windowManager.defaultDisplay.getMetrics(metrics)
    val displayWidth = metrics.widthPixels
    val displayHeight = metrics.heightPixels
    val params = FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT)
    // Horizontal values scale by display width and vertical ones by display height, truncated
    // toward zero; width 500 on a 1080-pixel display gives 540.
    params.width = ((width / 1000.0f) * displayWidth).toInt()
    params.height = ((height / 1000.0f) * displayHeight).toInt()
    params.topMargin = ((top / 1000.0f) * displayHeight).toInt()
    params.leftMargin = ((left / 1000.0f) * displayWidth).toInt()
    activity.runOnUiThread(LayoutRunnable(7, activity, params))
    adManager.scheduleResidentNativeAd(activity)
}
