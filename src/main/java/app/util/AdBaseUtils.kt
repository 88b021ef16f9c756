package app.util

import android.app.Activity
import android.graphics.Color

/** Looks at the activity's window before a banner goes into it. */
object AdBaseUtils {
    /** Whether the window's bar of [which] (1: the navigation bar, else the status bar) has a light colour. */
    @JvmStatic
    fun isLightColor(activity: Activity, which: Int): Boolean {
        val window = activity.window ?: return false
        val color = if (which == 1) window.navigationBarColor else window.statusBarColor
        return Color.luminance(color) > 0.5f
    }
}
