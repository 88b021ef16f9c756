package com.obvavo.ads.manager

import android.app.Activity
import app.ads.GameAdManager

/**
 * The enter-game step that runs on the UI thread (kind 6): once the game is entered, the resident
 * native ad is scheduled as the config says.
 */
class UiShowRunnable(val kind: Int, val activity: Activity, val manager: GameAdManager) : Runnable {
    override fun run() {
        manager.scheduleResidentNativeAd(activity)
    }
}
