package com.obvavo.cocosplayer.component

import ads.scheduler.ResourceWrapper
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import android.widget.FrameLayout
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.ads.GameAdManager
import app.ads.delayedCall
import app.ads2.AdPreloader
import app.ads2.GameAdLaunchCoroutine
import app.ads2.GameLaunchCoroutine
import app.ads2.InterstitialAdManager
import app.ads2.NativeExpressLoader
import app.dialog.AppDialogs
import app.event.GameEvent
import app.gamecallback.LoginResultHandler
import app.ui.GameBridge
import app.ui.ViewTaskRunner
import com.hnsy.zgxqqfds.mi.R
import com.obvavo.ads.component.ObvavoSplashActivity
import com.obvavo.cocosplayer.bridge.BridgeContainer
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The game screen. It hosts the game's view (the engine stand-in draws nothing), takes the game's
 * calls through [mWaitRunHost] and sends the game its replies ([dispatchEvent]).
 */
class GameV2Activity : GameBridge() {

    /** Holds the game's calls until the screen is set up, then runs them as they come. */
    class WaitRunHost {
        /** The calls waiting to run, oldest first; the bridge checks it to post a banner call once. */
        @JvmField
        val tasks = ArrayList<Runnable>()

        private var started = false

        fun post(task: Runnable) {
            synchronized(this) {
                if (!started) {
                    tasks.add(task)
                    return
                }
            }
            task.run()
        }

        fun start() {
            val waiting: List<Runnable>
            synchronized(this) {
                started = true
                waiting = ArrayList(tasks)
                tasks.clear()
            }
            waiting.forEach { it.run() }
        }
    }

    @JvmField
    val mWaitRunHost = WaitRunHost()

    /** Whether the game may show banners on this screen. */
    @JvmField
    var bannerEnabled = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this))
        BridgeContainer.init(this)
        GameAdManager.instance.attachBannerView(this)
        // Signs the player in; a failure shows the login-failed dialog (retry or leave).
        ResourceWrapper.cachedInstance?.requestLogin(this, LoginResultHandler(this, 7))
        mWaitRunHost.start()
        // The rest of the ad stack's part of the game screen: the network check (then the banner) a
        // few seconds on, and the idle-ad timer.
        val ads = GameAdManager.instance
        ads.launch { delayedCall(ads) }
        ads.scheduleNoOperatorAd(this)
        // The managers' part: interstitials preload, and a native ad already loaded here shows.
        InterstitialAdManager.instance.let { it.launch(block = GameAdLaunchCoroutine(it, this)) }
        NativeExpressLoader.instance.let { it.launch(block = GameLaunchCoroutine(it, this)) }
    }

    /** Back to the front: the hot-start splash, unless the game had sent the player away (jumpLeisureSubject). */
    override fun onRestart() {
        super.onRestart()
        if (!(ObvavoSplashActivity.jumpState.flag as AtomicBoolean).getAndSet(false)) {
            GameAdManager.showSplashWithCount(this, true)
        }
    }

    /** Each touch restarts the wait for the idle ad. */
    override fun onUserInteraction() {
        super.onUserInteraction()
        GameAdManager.instance.scheduleNoOperatorAd(this)
    }

    /** The engine stand-in has no GL thread of its own: replies are evaluated on the UI thread. */
    override fun dispatchEvent(event: GameEvent) {
        runOnUiThread(ViewTaskRunner(event, 0))
    }

    /** Asks whether to leave the game; yes closes the app (the way out of the login-failed dialog too). */
    fun exitGame() {
        AlertDialog.Builder(this)
            .setMessage(R.string.exit_game_message)
            .setPositiveButton(R.string.exit_game_confirm) { _, _ -> AppDialogs.exitGame(this) }
            .setNegativeButton(R.string.exit_game_cancel, null)
            .show()
    }

    fun vibrate(duration: Int, amplitude: Int) {
        val vibrator = getSystemService(VIBRATOR_SERVICE) as Vibrator
        val strength = if (amplitude in 1..255) amplitude else VibrationEffect.DEFAULT_AMPLITUDE
        vibrator.vibrate(VibrationEffect.createOneShot(duration.toLong(), strength))
    }

    /** A native ad of the given type where the game names no place: top left, full width, its own height. */
    fun showNative(adType: Int) {
        showNativeAd(0, 0, -1, -2, adType)
    }

    fun showNativeAd(x: Int, y: Int, width: Int, height: Int, style: Int) {
        showNativeAdScaled(x, y, width, height, style, 1.0f)
    }

    /** Asks the native ad manager for an ad of the given style at (x, y), width by height, scaled. */
    fun showNativeAdScaled(x: Int, y: Int, width: Int, height: Int, style: Int, scale: Float) {
        val params = FrameLayout.LayoutParams(width, height)
        params.leftMargin = x
        params.topMargin = y
        NativeExpressLoader.instance.scheduleLoad(this, params, style, scale)
    }

    /** The native ad's second form: there is one native manager, so it goes where [showNativeAd] goes. */
    fun showNativeAdEx(x: Int, y: Int, width: Int, height: Int, style: Int) {
        showNativeAdScaled(x, y, width, height, style, 1.0f)
    }

    /** A native icon at x, its own size. */
    fun showNativeIcon(x: Int, visible: Boolean, scale: Float) {
        showNativeIconAd(x, 0, -2, -2, 1, visible, scale)
    }

    /** Asks the native-icon manager for an icon of the given style at (x, y), width by height, scaled. */
    fun showNativeIconAd(x: Int, y: Int, width: Int, height: Int, style: Int, visible: Boolean, scale: Float) {
        val params = FrameLayout.LayoutParams(width, height)
        params.leftMargin = x
        params.topMargin = y
        val manager = AdPreloader.instance
        manager.launch { manager.loadNativeIconLayout(this@GameV2Activity, params, style, visible, scale) }
    }

    fun showPrivacyPolicyPage() {
        showPage(R.string.privacy_policy_title, R.string.privacy_policy_text)
    }

    fun showUserAgreementPage() {
        showPage(R.string.user_agreement_title, R.string.user_agreement_text)
    }

    private fun showPage(title: Int, text: Int) {
        AlertDialog.Builder(this)
            .setTitle(title)
            .setMessage(text)
            .setPositiveButton(R.string.page_close, null)
            .show()
    }

    /** Hands the answer on to whoever asked (ImageSaver listens for it). */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        val intent = Intent("listen_on_request_permissions_result")
        intent.putExtra("requestCode", requestCode)
        intent.putExtra("permissions", permissions)
        intent.putExtra("grantResults", grantResults)
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
    }
}
