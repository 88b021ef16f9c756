/*
 * Packs many unrelated jobs into one Runnable. run() switches on the integer type and casts
 * payload to the class that case expects, so a mismatched type and payload pair fails with
 * ClassCastException. Several cases build JavaScript source text and evaluate it through the game
 * engine's JavaScript bridge. Others tear down ad views, finish an activity, restart a loading
 * animation, load emoji font metadata or log video analytics events. Only type 13 goes through the
 * private loadAdPlacement, and results leave only through callbacks, the bridge or view state.
 */
package app.ui

import androidx.core.provider.FontsContractCompat.FontInfo as FontFileInfo
import core.ContentInfoWrapper as ContentCallback
import callbacks.ContentInfoWrapper
import jsbridge.AdLoadCallback
import app.event.GameEvent
import analytics.AnalyticsHub
import storage.image.ClockUtil
import android.animation.ValueAnimator
import android.app.Activity
import android.graphics.Typeface
import android.os.Trace
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import androidx.appcompat.widget.Toolbar
import androidx.emoji2.text.EmojiFontLoader
import app.drawing.AnimatorAction
import app.drawing.AnimatorActionListener
import app.oaid.OaidHelper2
import ads.BaseAd
import ads.CallbackDispatcher
import ads.callback.AdCallbackWrapper
import splashad.SplashAdSlot as AdRequest
import ads.task.AnimationUpdateListener
import ads.xiaomi.adapter.BannerAdapter
import ads.xiaomi.adapter.InterstitialAdAdapter
import ads.xiaomi.adapter.NativeAdAdapter
import ads.xiaomi.bridge.XiaomiAdListener
import com.obvavo.ads.BannerAd
import com.obvavo.ads.component.ObvavoSplashActivity
import com.xiaomi.gamecenter.sdk.MiCommplatform
import com.xiaomi.gamecenter.sdk.OnFaceDetectListener
import com.xiaomi.gamecenter.sdk.`SDKPaymentUtil$2`
import com.xiaomi.gamecenter.sdk.milink.LoginBase
import com.zlrab.view.loading.BallZoomLoadView
import placement.PlacementRegistry
import emoji.MetadataReader
import emojimeta.EmojiMetadata
import fontio.FontFiles
import loading.BallLoadCallback
import sdkinit.JsonUtil
import typeface.TypefaceHelper
import java.nio.MappedByteBuffer
import java.util.HashMap
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge
import org.json.JSONException
import org.json.JSONObject

/** Runs one of several tasks, selected by [type], on [payload]. */
class ViewTaskRunner(@JvmField val payload: Any?, @JvmField val type: Int) : Runnable {

    override fun run() {
        when (type) {
            0 -> {
                // payload must be a GameEvent; its code and data become a JSON object that is
                // passed to the script function ly.<callbackName>.
                val event: GameEvent = payload as GameEvent
                val json = JSONObject()
                // A JSONException is only printed, and the script still runs with whatever keys
                // were already put.
                try {
                    json.put("code", event.code)
                    // JSONObject.put with a null value removes the key, so a null data leaves only
                    // code in the object.
                    json.put("data", event.data as String?)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                // For example, callbackName onPay, code 0 and data "ok" evaluate
                // ly.onPay({"code":0,"data":"ok"});.
                Cocos2dxJavascriptJavaBridge.evalString(
                    "ly."
                            + event.callbackName
                            + "("
                            + json.toString()
                            + ");"
                )
            }
            1 -> {
                // The wrapper's value must be a String naming a method on cc.ADCallBack, which is
                // called with null; for example, "onClose" gives cc.ADCallBack.onClose(null);.
                Cocos2dxJavascriptJavaBridge.evalString(
                    "cc.ADCallBack."
                            + ((payload as ContentInfoWrapper).value as String)
                            + "(null);"
                )
            }
            2 -> {
                val adReq = (payload as ContentInfoWrapper)
                // value must be an Int; for example, 3 yields onShowVideo(3);.
                Cocos2dxJavascriptJavaBridge.evalString(
                    "onShowVideo(" + (adReq.value as Int) + ");"
                )
            }
            3 -> {
                // The callback's name becomes a method on cc.AdManager, called with null.
                Cocos2dxJavascriptJavaBridge.evalString(
                    "cc.AdManager."
                            + (payload as AdLoadCallback).name
                            + "(null);"
                )
            }

            4 -> {
                (payload as Toolbar).showOverflowMenu()
            }
            5 -> {
                // Loads an emoji font in order: fetch font info, build a Typeface, memory-map the
                // font file, parse its metadata, then report to the loader's callback.
                val loader = payload as EmojiFontLoader
                // Exits before any work when callback is null, checked while holding lock's monitor.
                synchronized(loader.lock) {
                    if (loader.callback == null) {
                        // No callback to notify.
                        return
                    }
                }

                // Any throw below, including a non-OK resultCode, goes to callback.onFailed; cleanUp()
                // runs on both paths.
                try {
                    val result = loader.retrieveFontInfo()
                    if (result.resultCode != 0) {
                        if (result.resultCode == 2) {
                            synchronized(loader.lock) {
                            }
                        }
                        throw RuntimeException("fetchFonts result is not OK. (" + result.resultCode + ")")
                    }

                    var typeface: Typeface? = null
                    val emojiCompat: EmojiMetadata

                    try {
                        // The outer trace section spans typeface creation, file mapping and
                        // parsing. The inner finally closes the nested parsing section first, so
                        // begin and end calls stay paired even when an exception is thrown.
                        Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface")
                        typeface = TypefaceHelper.impl.createFromFonts(
                            loader.context, arrayOf<FontFileInfo>(result), 0
                        )
                        val buffer: MappedByteBuffer? =
                            FontFiles.mmap(
                                loader.context,
                                result.uri
                            )
                        // A failed mmap or typeface creation becomes an exception here, which the
                        // outer catch reports through onFailed.
                        if (buffer == null || typeface == null) {
                            throw RuntimeException("Unable to open file.")
                        }
                        // emojiCompat is a val assigned only inside this try, so any exception
                        // before this point skips onLoaded entirely.
                        emojiCompat = try {
                            Trace.beginSection("EmojiCompat.MetadataRepo.create")
                            EmojiMetadata(typeface, MetadataReader.read(buffer))
                        } finally {
                            Trace.endSection()
                        }
                    } finally {
                        Trace.endSection()
                    }
                    // callback is checked again here because the earlier check ran in a separate locked
                    // block.
                    synchronized(loader.lock) {
                        if (loader.callback != null) {
                            loader.callback!!.onLoaded(
                                emojiCompat
                            )
                        }
                    }
                    // If onLoaded itself throws, the catch below reports that throwable through
                    // onFailed and calls cleanUp there instead.
                    loader.cleanUp()
                } catch (t: Throwable) {
                    synchronized(loader.lock) {
                        if (loader.callback != null) {
                            loader.callback!!.onFailed(t)
                        }
                    }
                    loader.cleanUp()
                }
            }

            7 -> {
                `SDKPaymentUtil$2`.b(payload as Activity)
            }
            8 -> {
                LoginBase.a(payload as LoginBase)
            }
            6 -> {
                MiCommplatform.a(payload as OnFaceDetectListener, 4010)
            }

            10 -> {
                // Destroys the held banner ad and clears the reference, so a later run sees null
                // and skips destroy. It then hides the container and empties the banner view.
                val adapter = payload as BannerAdapter
                val adRef = adapter.listenerHolder
                val ad = adRef.value
                if (ad != null) {
                    (ad as BaseAd).destroy()
                }
                adRef.value = null
                val container = adapter.containerHolder.value
                if (container != null) {
                    (container as FrameLayout).visibility = View.GONE
                }
                (adapter.adInstance as BannerAd).removeAllViews()
            }
            11 -> {
                (payload as NativeAdAdapter).close()
            }
            12 -> {
                // Unlike the banner case, the container is emptied and detached before the ad is
                // destroyed.
                val adapter = payload as InterstitialAdAdapter
                val container = adapter.containerHolder.value
                if (container != null) {
                    val layout = container as FrameLayout
                    layout.visibility = View.GONE
                    layout.removeAllViews()
                    val parent = layout.parent
                    // The layout is removed only when its parent is a ViewGroup; a layout with no
                    // parent is left hidden and empty.
                    if (parent is ViewGroup) {
                        parent.removeView(layout)
                    }
                }
                val adRef = adapter.listenerHolder
                val ad = adRef.value
                if (ad != null) {
                    (ad as BaseAd).destroy()
                }
                // Cleared so that a repeated run finds null and does not destroy the same ad
                // again.
                adRef.value = null
            }

            13 -> {
                loadAdPlacement()
            }
            14 -> {
                val activity = payload as ObvavoSplashActivity
                // Skips finish() when the activity is already finishing or destroyed.
                if (!activity.isFinishing && !activity.isDestroyed) {
                    activity.finish()
                }
            }

            9 -> {
                // The new animator is stored back into view.b at the end, so the next run of this
                // case stops it before starting another.
                val view = payload as BallZoomLoadView
                val callback = BallLoadCallback(view, 2)
                val interpolator = LinearInterpolator()

                // Stop the running animation, if any, before starting a new one.
                val previous = view.b
                if (previous != null) {
                    view.clearAnimation()
                    previous.cancel()
                    previous.end()
                    previous.repeatMode
                }
                val updateListener = AnimationUpdateListener(callback, 1)
                val actionListener = AnimatorActionListener(
                    AnimatorAction.ANIMATOR_ACTION_0, AnimatorAction.ANIMATOR_ACTION_1, AnimatorAction.ANIMATOR_ACTION_2,
                    AnimatorAction.ANIMATOR_ACTION_3, AnimatorAction.ANIMATOR_ACTION_4, AnimatorAction.ANIMATOR_ACTION_5
                )
                // Runs from 0 to 1 over 1000 ms at a constant rate, then back from 1 to 0 because
                // of REVERSE, and repeats without end. Each frame calls updateListener.
                val animator = ValueAnimator.ofFloat(*floatArrayOf(0.0f, 1.0f))
                animator.duration = 1000L
                animator.repeatMode = ValueAnimator.REVERSE
                animator.repeatCount = ValueAnimator.INFINITE
                animator.interpolator = interpolator
                animator.addUpdateListener(updateListener)
                animator.addListener(actionListener)
                animator.start()
                view.b = animator
            }
            else -> {
                try {
                    // For example, a count of 7 gives v_Video_7, and any count above 100, such as
                    // 150, gives v_Video_100+.
                    val dayCode = ClockUtil.count()
                    val eventTD =
                        "v_Video_${if (dayCode <= 100) dayCode.toString() else "100+"}"
                    AnalyticsHub.getInstance().logEvent(eventTD)
                    // Both events are logged in order; if the first logEvent throws, s_Video is
                    // not logged.
                    AnalyticsHub.getInstance().logEvent("s_Video")
                } catch (throwable: Throwable) {
                    // The throwable is wrapped in a Result failure that nobody reads, so nothing
                    // is thrown out of run from this case.
                    OaidHelper2.wrapException(throwable)
                }
            }
        }
    }

    /**
     * Builds a two-entry map holding adType 1 and the placement name looked up by placementId. It
     * passes this map, together with a dispatcher-wrapped callback, to the native invoker under
     * the method name loadAd.
     */
    private fun loadAdPlacement() {
        val request = payload as AdRequest
        val placementName = PlacementRegistry.getInstance().getPlacementName(request.placementId)
        // The request's adCallback must be an AdCallbackWrapper; its listener is paired with the
        // request in the listener that receives load results.
        val listener = XiaomiAdListener(request, (request.adCallback as AdCallbackWrapper).listener)
        val map = HashMap<String, Any?>()
        val adType = 1
        // map is a fresh local object, so these locks cannot contend with any other thread.
        synchronized(map) {
            map["adType"] = adType
        }
        synchronized(map) {
            map["placementName"] = placementName
        }
        val callback = ContentCallback(listener, 16)
        // args holds the map first and the dispatcher second; the invoker receives it as the
        // second element after the "loadAd" name.
        val args = arrayOf<Any?>(map, CallbackDispatcher(callback, 1))
        JsonUtil.nativeInvoker.apply(arrayOf<Any?>("loadAd", args))
    }
}
