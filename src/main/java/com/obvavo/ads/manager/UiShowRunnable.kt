package com.obvavo.ads.manager

import android.app.Activity
import android.view.View
import app.ads.GameAdManager
import banner.BannerOverlay

/**
 * The ad steps that run on the UI thread: kind 5 hides the banner (the game's closeBannerAd);
 * kind 6, once the game is entered, schedules the resident native ad as the config says.
 */
class UiShowRunnable(val kind: Int, val activity: Activity, val manager: GameAdManager) : Runnable {
    override fun run() {
        when (kind) {
            5 -> BannerOverlay.get(activity).view.visibility = View.INVISIBLE
            else -> manager.scheduleResidentNativeAd(activity)
        }
    }
}
