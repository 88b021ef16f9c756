package com.obvavo.cocosplayer.component

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import android.widget.FrameLayout
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.event.GameEvent
import app.ui.GameBridge
import app.ui.ViewTaskRunner
import com.hnsy.zgxqqfds.mi.R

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
        mWaitRunHost.start()
    }

    /** The engine stand-in has no GL thread of its own: replies are evaluated on the UI thread. */
    override fun dispatchEvent(event: GameEvent) {
        runOnUiThread(ViewTaskRunner(event, 0))
    }

    /** Asks whether to leave the game; yes closes the screen. */
    fun exitGame() {
        AlertDialog.Builder(this)
            .setMessage(R.string.exit_game_message)
            .setPositiveButton(R.string.exit_game_confirm) { _, _ -> finish() }
            .setNegativeButton(R.string.exit_game_cancel, null)
            .show()
    }

    fun vibrate(duration: Int, amplitude: Int) {
        val vibrator = getSystemService(VIBRATOR_SERVICE) as Vibrator
        val strength = if (amplitude in 1..255) amplitude else VibrationEffect.DEFAULT_AMPLITUDE
        vibrator.vibrate(VibrationEffect.createOneShot(duration.toLong(), strength))
    }

    fun showNative(adType: Int) {
    }

    fun showNativeAd(x: Int, y: Int, width: Int, height: Int, style: Int) {
    }

    fun showNativeAdScaled(x: Int, y: Int, width: Int, height: Int, style: Int, scale: Float) {
    }

    fun showNativeAdEx(x: Int, y: Int, width: Int, height: Int, style: Int) {
    }

    fun showNativeIcon(x: Int, visible: Boolean, scale: Float) {
    }

    fun showNativeIconAd(x: Int, y: Int, width: Int, height: Int, style: Int, visible: Boolean, scale: Float) {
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
