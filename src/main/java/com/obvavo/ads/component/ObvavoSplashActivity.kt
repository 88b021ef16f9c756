package com.obvavo.ads.component

import adcore.SplashListener
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import app.ads.AdInstance
import app.ads.GameAdManager
import app.ui.ViewTaskRunner
import com.obvavo.ads.manager.AdConfigHolder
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

    /** No config, no splash channel configured, or no answer from the ad SDK: the game opens anyway. */
    private val timeout = Runnable { openGame() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this))
        window.decorView.postDelayed(timeout, SPLASH_TIMEOUT_MILLIS)
        showSplashWhenConfigured()
    }

    /** The switch and the splash channel come with the game-control config: the splash waits for it. */
    private fun showSplashWhenConfigured() {
        if (gameOpened) return
        if (AdConfigHolder.get().controls.isEmpty()) {
            window.decorView.postDelayed({ showSplashWhenConfigured() }, CONFIG_POLL_MILLIS)
        } else if (!BridgeContainer.checkSwitchOfSplashAdDisplay()) {
            openGame()
        } else {
            GameAdManager.showSplashWithCount(this, false)
        }
    }

    /** A splash ad is on screen: the game now opens when the last one closes. */
    fun onAdShown() {
        window.decorView.removeCallbacks(timeout)
    }

    /** The splash ad could not load: the game opens at once. */
    fun onAdLoadFailed(adInstance: AdInstance?, error: AdapterError?) {
        openGame()
    }

    fun openGame() {
        if (gameOpened) {
            return
        }
        gameOpened = true
        startActivity(Intent(this, GameV2Activity::class.java))
        runOnUiThread(ViewTaskRunner(this, 14))
    }

    companion object {
        private const val SPLASH_TIMEOUT_MILLIS = 5000L
        private const val CONFIG_POLL_MILLIS = 100L

        @JvmField
        val jumpState = JumpState()
    }
}
