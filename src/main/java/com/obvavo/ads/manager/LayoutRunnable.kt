package com.obvavo.ads.manager

import android.app.Activity
import android.widget.FrameLayout
import app.ads2.NativeExpressLoader
import com.obvavo.cocosplayer.component.GameV2Activity

/**
 * Kind 7: the resident native ad goes into the box the config gives (params), on the game screen.
 */
class LayoutRunnable(val kind: Int, val activity: Activity, val params: FrameLayout.LayoutParams) : Runnable {
    override fun run() {
        val screen = activity as? GameV2Activity ?: return
        NativeExpressLoader.instance.scheduleLoad(screen, params, 0, 1.0f)
    }
}
