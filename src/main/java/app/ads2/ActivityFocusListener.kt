/*
 * Stamps the helper's delay with the current time whenever the watched activity gains focus; other
 * activities and focus loss are ignored.
 */
package app.ads2

import android.app.Activity
import ads.scheduler.VivoReporter as GameLogoHelper

class ActivityFocusListener(private val activity: Activity, private val logoHelper: GameLogoHelper) {
    fun onFocusChanged(focusActivity: Activity, hasFocus: Boolean) {
        if (hasFocus && focusActivity == activity) {
            logoHelper.delay = System.currentTimeMillis()
        }
    }
}
