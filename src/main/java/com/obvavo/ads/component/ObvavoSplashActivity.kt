package com.obvavo.ads.component

import adcore.SplashListener
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import app.ads.AdInstance
import app.ads.GameAdManager
import app.ui.ViewTaskRunner
import com.obvavo.cocosplayer.bridge.BridgeContainer
import com.obvavo.cocosplayer.component.GameV2Activity
import error.AdapterError
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The launcher screen: shows the splash ad when the config allows it, then opens the game screen.
 */
class ObvavoSplashActivity : Activity(), SplashListener {

    /** Set once the game has sent the player to another page of the store (jumpLeisureSubject). */
    class JumpState {
        @JvmField
        val flag: Any = AtomicBoolean(false)
    }

    private var gameOpened = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this))
        if (!BridgeContainer.checkSwitchOfSplashAdDisplay()) {
            openGame()
            return
        }
        GameAdManager.showSplashAd(this, 1, false)
        // No splash channel configured, or no answer from the ad SDK: the game opens anyway.
        window.decorView.postDelayed({ openGame() }, SPLASH_TIMEOUT_MILLIS)
    }

    /** The splash ad could not load: the game opens at once. */
    fun onAdLoadFailed(adInstance: AdInstance?, error: AdapterError?) {
        openGame()
    }

    private fun openGame() {
        if (gameOpened) {
            return
        }
        gameOpened = true
        startActivity(Intent(this, GameV2Activity::class.java))
        runOnUiThread(ViewTaskRunner(this, 14))
    }

    companion object {
        private const val SPLASH_TIMEOUT_MILLIS = 5000L

        @JvmField
        val jumpState = JumpState()
    }
}
