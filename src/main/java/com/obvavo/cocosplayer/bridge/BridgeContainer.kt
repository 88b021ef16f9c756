/*
 * Exposes static entry points for the game layer to drive ads, login, payment, analytics and small
 * UI actions. @JvmStatic on the object makes each member callable as a plain static method. Nearly
 * every member works on the one GameV2Activity stored by init, so init must run before them; a
 * lateinit read before then throws. Most void methods act later: they post a block to the
 * activity's mWaitRunHost, and that block moves the work onto the UI thread with runOnUiThread.
 * Results come back through callback objects that dispatch GameEvents to the activity. Boolean and
 * String queries run on the caller's thread and read config and ad-manager singletons, falling
 * back to fixed defaults.
 */
package com.obvavo.cocosplayer.bridge

import D.LoadTaskRelay

import E1.BannerAction
import app.event.GameEvent
import E1.LoadTask
import E1.LoadTaskCallback

import app.gamecallback.InterstitialAdHandler
import F1.AdResultCallback
import app.gamecallback.LoginResultHandler

import H1.PlatformUtils

import I1.PayResultAdapter

import analytics.AnalyticsHub

import storage.image.AdConfig
import Q1.TaskExecutor

import V1.FloatMenu

import ads.scheduler.AdTask
import ads.scheduler.ResourceWrapper

import Z.FloatMenuClickListener

import android.app.Activity
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import com.hnsy.zgxqqfds.mi.R
import com.obvavo.ads.component.ObvavoAdApplication
import com.obvavo.ads.component.ObvavoSplashActivity
import com.obvavo.ads.manager.AdConfigManager
import com.obvavo.ads.manager.UiShowRunnable
import com.obvavo.cocosplayer.component.GameV2Activity
import com.obvavo.xiaomiAdapter.usercenter.MiUserCenter

import androidx.annotation.Keep

import app.ads2.BannerAdManager

import java.util.concurrent.atomic.AtomicBoolean

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.json.JSONException
import org.json.JSONObject

import app.ads.GameAdManager
import app.ads.InterstitialAdType
import app.ads.MisTouchStage

import app.ads2.AdPreloader
import app.ads2.AdRepository
import app.ads2.InterstitialAdManager
import app.ads2.NativeExpressLoader
import app.ads2.ShowingAdHandler

import app.ads2.MisTouchSwitch

/**
 * 供Cocos调用的Java层方法。
 */
@Keep
object BridgeContainer {
    /**
     * Read by almost every member. Posted blocks read this field when they run, not when they are
     * queued, so a second init call also sends already-queued blocks to the new activity. Members
     * that only evaluate it inside with(...) still throw if init has not run.
     */
    private lateinit var gameActivity: GameV2Activity

    /**
     * The one target object given to every BannerAction, so all queued banner actions hold the
     * same target and differ only in type when showBannerAd checks the queue for an equal task.
     */
    private val showBannerApiTarget: Any = Object()

    /**
     * Must be called before any member that touches gameActivity. It also fixes which mWaitRunHost
     * later posts go through.
     */
    @JvmStatic
    fun init(activity: GameV2Activity) {
        gameActivity = activity
    }

    /**
     * A config entry with a null value counts as not allowed. Evaluating gameActivity first means
     * this throws before init, even though the answer comes only from AdConfigManager.
     */
    @JvmStatic
    fun allowShowAdWhenSettlement(): Boolean {
        return with(gameActivity) {
            val allow = AdConfigManager.instance.allowShowAdWhenSettlement.value
            allow ?: false
        }
    }

    /**
     * Returns false straight away when the activity has banners turned off, without asking
     * BannerAdManager. Otherwise it reports whether BannerAdManager shows a banner for this
     * activity.
     */
    @JvmStatic
    fun bannerAdIsShow(): Boolean {
        return with(gameActivity) {
            if (!bannerEnabled) {
                return false
            }
            BannerAdManager.instance.isBannerShowing(this)
        }
    }

    /**
     * Needs no init, because gameActivity is never read.
     */
    @JvmStatic
    fun checkSwitchOfSplashAdDisplay(): Boolean {
        // A missing entry gives true. runCatching also turns an unparseable or null value into
        // true. A value of "0" gives true and "1" gives false, so only a parseable non-zero value
        // returns false.
        val dto = AdConfigManager.instance.getAdControl("s_a_d_a_r_f") ?: return true
        return runCatching { Integer.parseInt(dto.value) == 0 }.getOrDefault(true)
    }

    @JvmStatic
    fun clickNativeAd() {
        with(gameActivity) {
            mWaitRunHost.post {
                gameActivity.runOnUiThread {
                    // a click needs no further handling here
                }
            }
        }
    }

    /**
     * Nothing is queued when banners are turned off for the activity. The check runs on the
     * caller's thread, before any posting.
     */
    @JvmStatic
    fun closeBannerAd() {
        with(gameActivity) {
            if (!bannerEnabled) {
                return
            }
            mWaitRunHost.post {
                gameActivity.runOnUiThread {
                    val activity: Activity = gameActivity
                    val adManager = GameAdManager.instance
                    // This is already inside a UI-thread block, so Activity.runOnUiThread runs the
                    // UiShowRunnable at once instead of posting it again. 5 is passed to
                    // UiShowRunnable as given.
                    activity.runOnUiThread(UiShowRunnable(5, activity, adManager))
                }
            }
        }
    }

    /**
     * Tears down the float menu recorded in GameAdManager.floatMenuActivity. It differs from
     * hideFloatMenuView, which only makes the menu invisible.
     */
    @JvmStatic
    fun closeFloatMenuView() {
        with(gameActivity) {
            mWaitRunHost.post {
                gameActivity.runOnUiThread {
                    val adManager = GameAdManager.instance
                    // If no activity is recorded, the block ends and floatMenuActivity stays null.
                    val menuActivity = adManager.floatMenuActivity ?: return@runOnUiThread
                    val floatMenu = FloatMenu.of(menuActivity)
                    // Only a menu marked shown is detached and cleared. floatMenuActivity is
                    // cleared afterwards in either case, so a later hide or close finds no menu
                    // until an activity is recorded again.
                    if (floatMenu.shown) {
                        floatMenu.detach()
                        floatMenu.menuView.visibility = View.INVISIBLE
                        val view = floatMenu.activity.window.findViewById<View>(R.id.float_menu_logo_view)
                        // The logo view is removed only when it exists, has a parent and is itself
                        // a ViewGroup. Any other view with that id stays in place.
                        if (view != null && (view.parent as ViewGroup?) != null && view is ViewGroup) {
                            (view.parent as ViewGroup).removeView(view)
                        }
                        // Clearing the view and activity references and then the shown flag makes
                        // a later check treat this menu as not shown, so it is not detached twice.
                        floatMenu.menuView = null
                        floatMenu.activity = null
                        floatMenu.shown = false
                    }
                    adManager.floatMenuActivity = null
                }
            }
        }
    }

    /**
     * manager.launch shows that NativeExpressLoader is a CoroutineScope. awaitExisting runs in
     * that scope's coroutine for the current activity, not inline on the UI thread.
     */
    @JvmStatic
    fun closeNativeAd() {
        with(gameActivity) {
            mWaitRunHost.post {
                gameActivity.runOnUiThread {
                    val activity = gameActivity
                    val manager = NativeExpressLoader.instance
                    manager.launch { manager.awaitExisting(activity) }
                }
            }
        }
    }

    /**
     * Takes the same steps as closeNativeAd, with the same loader and activity.
     */
    @JvmStatic
    fun closeNativeAdEx() {
        with(gameActivity) {
            mWaitRunHost.post {
                gameActivity.runOnUiThread {
                    val activity = gameActivity
                    val manager = NativeExpressLoader.instance
                    manager.launch { manager.awaitExisting(activity) }
                }
            }
        }
    }

    /**
     * Acts only if the loader holds a wrapper for this activity and its ad is showing. Otherwise
     * nothing happens. closedByMisTouch is set before destroy so the flag is already on the ad's
     * state while it is torn down.
     */
    @JvmStatic
    fun closeNativeAdMisTouch() {
        with(gameActivity) {
            mWaitRunHost.post {
                gameActivity.runOnUiThread {
                    val activity = gameActivity
                    val manager = NativeExpressLoader.instance
                    val wrapper = manager.activityAds[activity]
                    if (wrapper != null) {
                        val ad = wrapper.ad
                        if (ad.isShowing()) {
                            ad.state().closedByMisTouch = true
                            wrapper.destroy()
                        }
                    }
                }
            }
        }
    }

    /**
     * Runs on the caller's thread. The map lookup and the flag are done at once, and only destroy
     * is moved to the main thread. Returns true only when an ad was showing and mis-touch is off
     * for its adType. With no wrapper, an ad not showing, or mis-touch on, it returns false.
     * Example: a showing ad with mis-touch on is flagged and scheduled for destroy, yet the call
     * returns false.
     */
    @JvmStatic
    fun closeNativeAdMisTouch2(): Boolean {
        val activity = gameActivity
        val manager = NativeExpressLoader.instance
        val wrapper = manager.activityAds[activity]
        if (wrapper != null) {
            val ad = wrapper.ad
            if (ad.isShowing()) {
                ad.state().closedByMisTouch = true
                // Dispatchers.Main runs destroy on the main thread, not on the caller's thread. It
                // may finish after this method has returned its result.
                manager.launch(Dispatchers.Main) { wrapper.destroy() }
                return !MisTouchSwitch.instanceLazy.value.isMisTouchEnabled(ad.adType)
            }
        }
        return false
    }

    /**
     * ShowingAdHandler runs inside a coroutine launched on AdPreloader, which is the scope here,
     * with the current activity.
     */
    @JvmStatic
    fun closeNativeIconAd() {
        with(gameActivity) {
            mWaitRunHost.post {
                gameActivity.runOnUiThread {
                    val activity = gameActivity
                    val manager = AdPreloader.instance
                    manager.launch { ShowingAdHandler(manager, activity).run() }
                }
            }
        }
    }

    /**
     * Icon-ad version of closeNativeAdMisTouch. It reads AdPreloader.loadedAds and destroys the ad
     * itself rather than the wrapper. Nothing happens unless that ad is showing.
     */
    @JvmStatic
    fun closeNativeIconAdMisTouch() {
        with(gameActivity) {
            mWaitRunHost.post {
                gameActivity.runOnUiThread {
                    val activity = gameActivity
                    val manager = AdPreloader.instance
                    val wrapper = manager.loadedAds[activity]
                    if (wrapper != null) {
                        val ad = wrapper.ad
                        if (ad.isShowing()) {
                            ad.state().closedByMisTouch = true
                            wrapper.ad.destroy()
                        }
                    }
                }
            }
        }
    }

    /**
     * Icon-ad version of closeNativeAdMisTouch2, with the same return rule: true only for a
     * showing ad whose adType has mis-touch off. Destroy is deferred to the main thread.
     */
    @JvmStatic
    fun closeNativeIconAdMisTouch2(): Boolean {
        val activity = gameActivity
        val manager = AdPreloader.instance
        val wrapper = manager.loadedAds[activity]
        if (wrapper != null) {
            val ad = wrapper.ad
            if (ad.isShowing()) {
                ad.state().closedByMisTouch = true
                manager.launch(Dispatchers.Main) { wrapper.ad.destroy() }
                return !MisTouchSwitch.instanceLazy.value.isMisTouchEnabled(ad.adType)
            }
        }
        return false
    }

    /**
     * Works in this order: attach to the current activity, then create, then show. The static
     * FloatMenu click listener is replaced only after the menu is shown, and each call installs a
     * new FloatMenuClickListener(1).
     */
    @JvmStatic
    fun createFloatMenuView() {
        with(gameActivity) {
            mWaitRunHost.post {
                gameActivity.runOnUiThread {
                    GameAdManager.instance.attachFloatMenu(gameActivity)
                    GameAdManager.instance.createFloatMenu()
                    GameAdManager.instance.showFloatMenu()
                    GameAdManager.instance
                    FloatMenu.menuClickListener = FloatMenuClickListener(1)
                }
            }
        }
    }

    /**
     * exitGame runs on the UI thread only after earlier posts to mWaitRunHost have been handed on.
     */
    @JvmStatic
    fun doExit() {
        with(gameActivity) {
            mWaitRunHost.post {
                gameActivity.runOnUiThread {
                    gameActivity.exitGame()
                }
            }
        }
    }

    /**
     * Each account or payment request here builds LoginResultHandler with its own integer: 0 here,
     * then 1 user info, 2 verified info, 3 login, 4 doMiPay, 5 doPay, 6 queryPurchases.
     */
    @JvmStatic
    fun doGetTokenAndSsoid() {
        with(gameActivity) {
            mWaitRunHost.post {
                gameActivity.runOnUiThread {
                    val activity = gameActivity
                    ResourceWrapper.cachedInstance.getUserSignature(activity, LoginResultHandler(activity, 0))
                }
            }
        }
    }

    /**
     * Reads gameActivity.mWaitRunHost directly instead of through with(...), which has the same
     * effect.
     */
    @JvmStatic
    fun doGetUserInfo() {
        gameActivity.mWaitRunHost.post {
            gameActivity.runOnUiThread {
                val activity = gameActivity
                ResourceWrapper.cachedInstance.getUserInfo(activity, LoginResultHandler(activity, 1))
            }
        }
    }

    /**
     * The game always gets a reply. Either the task result arrives through the callback, or an
     * immediate failure event is sent.
     */
    @JvmStatic
    fun doGetVerifiedInfo() {
        with(gameActivity) {
            mWaitRunHost.post {
                gameActivity.runOnUiThread {
                    val activity = gameActivity
                    val userCenterManager = ResourceWrapper.cachedInstance
                    val callback = LoginResultHandler(activity, 2)
                    // With a primary user center, the request runs through TaskExecutor as an
                    // AdTask (passing 1 as given) rather than on the UI thread.
                    if ((userCenterManager.primary as MiUserCenter?) != null) {
                        TaskExecutor.execute(AdTask(userCenterManager, activity, callback, 1))
                        return@runOnUiThread
                    }
                    // Without a user center, onGetVerifiedInfoCallBack is sent with -1 and an
                    // empty string through the callback's activity.
                    val event = GameEvent("onGetVerifiedInfoCallBack", -1, "")
                    callback.activity.dispatchEvent(event)
                }
            }
        }
    }

    @JvmStatic
    fun doLogin() {
        with(gameActivity) {
            mWaitRunHost.post {
                gameActivity.runOnUiThread {
                    val activity = gameActivity
                    ResourceWrapper.cachedInstance.requestLogin(activity, LoginResultHandler(activity, 3))
                }
            }
        }
    }

    /**
     * productId, productCode and extraInfo reach the user center unchanged. PayResultAdapter wraps
     * the handler with 10, where doPay uses 11 and queryPurchases 9.
     */
    @JvmStatic
    fun doMiPay(productId: Int, productCode: String, extraInfo: Int) {
        gameActivity.mWaitRunHost.post {
            gameActivity.runOnUiThread {
                val activity = gameActivity
                val userCenterManager = ResourceWrapper.cachedInstance
                val callback = LoginResultHandler(activity, 4)
                val userCenter = userCenterManager.primary as MiUserCenter?
                if (userCenter != null) {
                    userCenter.doMiPay(activity, productId, productCode, extraInfo, PayResultAdapter(callback, 10))
                    return@runOnUiThread
                }
                // Without a user center, the fallback is the bare text "failed" with false. doPay
                // and queryPurchases send a JSON object instead.
                val event = GameEvent.forResult("failed", false)
                callback.activity.dispatchEvent(event)
            }
        }
    }

    /**
     * jsonStringParams is passed through as text and is not parsed here.
     */
    @JvmStatic
    fun doPay(jsonStringParams: String) {
        with(gameActivity) {
            mWaitRunHost.post {
                gameActivity.runOnUiThread {
                    val activity = gameActivity
                    val userCenterManager = ResourceWrapper.cachedInstance
                    val callback = LoginResultHandler(activity, 5)
                    val userCenter = userCenterManager.primary as MiUserCenter?
                    if (userCenter != null) {
                        userCenter.doPay(activity, jsonStringParams, PayResultAdapter(callback, 11))
                        return@runOnUiThread
                    }
                    // Fallback reply when no user center exists: {"data":"failed","code":-1002},
                    // sent with false.
                    val jsonObject = JSONObject()
                    // put declares JSONException. If it is thrown, the trace is printed and
                    // whatever fields were already added are still sent.
                    try {
                        jsonObject.put("data", "failed")
                        jsonObject.put("code", -1002)
                    } catch (exception: JSONException) {
                        exception.printStackTrace()
                    }
                    val event = GameEvent.forResult(jsonObject.toString(), false)
                    callback.activity.dispatchEvent(event)
                }
            }
        }
    }

    /**
     * Reports the "inter_game" event with the game name. It runs on the caller's thread and never
     * reads gameActivity, so it works before init.
     */
    @JvmStatic
    fun enterGameEvent(gameName: String) {
        val tracker = AnalyticsHub.get()
        val params = AdConfig()
        params.put("game", gameName)
        tracker.report("inter_game", params)
    }

    /**
     * Reports "game_duration" with the name and the duration passed through as given. No unit is
     * applied or converted here, and no init is needed.
     */
    @JvmStatic
    fun gameOverEvent(gameName: String, duration: Long) {
        val tracker = AnalyticsHub.get()
        val params = AdConfig()
        params.put("game", gameName)
        params.put("duration", duration)
        tracker.report("game_duration", params)
    }

    /**
     * Always returns null.
     */
    @JvmStatic
    fun getAddress(): List<*>? {
        return null
    }

    /**
     * Hiding only changes visibility. The menu stays attached and floatMenuActivity is kept, so
     * closeFloatMenuView can still tear it down later.
     */
    @JvmStatic
    fun hideFloatMenuView() {
        with(gameActivity) {
            mWaitRunHost.post {
                gameActivity.runOnUiThread {
                    val menuActivity = GameAdManager.instance.floatMenuActivity
                    if (menuActivity != null) {
                        val floatMenu = FloatMenu.of(menuActivity)
                        // Skipped when the menu is not shown or is already invisible, so repeated
                        // hides change nothing.
                        if (floatMenu.shown && floatMenu.menuView.visibility != View.INVISIBLE) {
                            floatMenu.menuView.visibility = View.INVISIBLE
                        }
                    }
                }
            }
        }
    }

    /**
     * Passes Int.MAX_VALUE as the type. When InterstitialAdType.from yields null, the
     * type-membership check below is skipped.
     */
    @JvmStatic
    fun interstitialIsReady(): Boolean {
        return interstitialIsReady(Int.MAX_VALUE)
    }

    /**
     * True only when all of these hold: enough time has passed since the last show, the cache for
     * this activity is non-empty, the type is null or listed by getAdTypes, and no load is in
     * progress. It runs on the caller's thread.
     */
    @JvmStatic
    fun interstitialIsReady(adType: Int): Boolean {
        val interstitialType = InterstitialAdType.from(adType)
        val manager = InterstitialAdManager.instance
        val interval = AdConfigManager.instance.getLong("showIntersIntervalTime", 1000L)
        // The interval comes from showIntersIntervalTime, defaulting to 1000 ms. Example: a last
        // show 400 ms ago with the default gives 400 < 1000, so the result is false even with
        // cached ads.
        if (System.currentTimeMillis() - manager.lastShowTime.get() >= interval) {
            val adCache = manager.adCache[gameActivity]
            if (adCache != null && adCache.size > 0) {
                // A known type that the manager does not list gives false at once, before the
                // loading flag is checked.
                if (interstitialType != null && interstitialType !in manager.getAdTypes()) {
                    interstitialType.toString()
                    return false
                }
                if (!manager.loadingFlag.get()) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * The leisure subject is opened first, and only then is ObvavoSplashActivity.jumpState.flag
     * set to true.
     */
    @JvmStatic
    fun jumpLeisureSubject() {
        with(gameActivity) {
            mWaitRunHost.post {
                gameActivity.runOnUiThread {
                    ResourceWrapper.cachedInstance.openLeisureSubject()
                    (ObvavoSplashActivity.jumpState.flag as AtomicBoolean).set(true)
                }
            }
        }
    }

    /**
     * None of the four arguments is read. The same holds for loadNativeAdEx.
     */
    @JvmStatic
    fun loadNativeAd(initialX: Int, initialY: Int, adWidth: Int, adHeight: Int) {
        gameActivity.mWaitRunHost.post {
            gameActivity.runOnUiThread {
                // loading needs no work on the UI thread
            }
        }
    }

    @JvmStatic
    fun loadNativeAdEx(initialX: Int, initialY: Int, adWidth: Int, adHeight: Int) {
        gameActivity.mWaitRunHost.post {
            gameActivity.runOnUiThread {
                // loading needs no work on the UI thread
            }
        }
    }

    /**
     * Reads the same NativeExpressLoader map as nativeAdIsShow, so both return the same answer. No
     * wrapper for this activity means false.
     */
    @JvmStatic
    fun nativeAdExIsShow(): Boolean {
        return with(gameActivity) {
            val manager = NativeExpressLoader.instance
            val wrapper = manager.activityAds[this]
            if (wrapper != null) {
                return@with wrapper.ad.isShowing()
            }
            return@with false
        }
    }

    @JvmStatic
    fun nativeAdIsShow(): Boolean {
        return with(gameActivity) {
            val manager = NativeExpressLoader.instance
            val wrapper = manager.activityAds[this]
            if (wrapper != null) {
                return@with wrapper.ad.isShowing()
            }
            return@with false
        }
    }

    /**
     * Looks up InterstitialAdManager.activeAds, not the cache checked by interstitialIsReady, and
     * reports the api's own shown state.
     */
    @JvmStatic
    fun nativeInterstitialAdIsShow(): Boolean {
        return with(gameActivity) {
            val manager = InterstitialAdManager.instance
            val wrapper = manager.activeAds[this]
            if (wrapper != null) {
                return@with wrapper.api.isShown()
            }
            return@with false
        }
    }

    /**
     * An empty or null key skips the lookup. A missing entry or a null value also returns
     * defValue. Example: with an entry "3" for the key, the result is "3"; with no entry, it is
     * defValue.
     */
    @JvmStatic
    fun obtainGameControlConf(key: String, defValue: String): String {
        return with(gameActivity) {
            if (!TextUtils.isEmpty(key)) {
                val dto = AdConfigManager.instance
                    .getAdControl(key)
                if (dto != null) {
                    val value = dto.value
                    if (value != null) {
                        return@with value
                    }
                }
            }
            return@with defValue
        }
    }

    /**
     * Always returns true, right away and before the posted block runs, whether or not a user
     * center exists to open the page.
     */
    @JvmStatic
    fun openStoreReviewPage(): Boolean {
        return with(gameActivity) {
            mWaitRunHost.post {
                gameActivity.runOnUiThread {
                    val activity = gameActivity
                    val userCenter = ResourceWrapper.cachedInstance.primary as MiUserCenter?
                    userCenter?.openStoreReviewPage(activity)
                }
            }
            return@with true
        }
    }

    /**
     * Takes the platform from the application instance and never reads gameActivity, so it needs
     * no init.
     */
    @JvmStatic
    fun queryPlatform(): String {
        return PlatformUtils.getPlatform(ObvavoAdApplication.instance)
    }

    /**
     * Uses the same fallback JSON as doPay. With a user center, the adapter gets 9.
     */
    @JvmStatic
    fun queryPurchases() {
        with(gameActivity) {
            mWaitRunHost.post {
                gameActivity.runOnUiThread {
                    val activity = gameActivity
                    val userCenterManager = ResourceWrapper.cachedInstance
                    val callback = LoginResultHandler(activity, 6)
                    val userCenter = userCenterManager.primary as MiUserCenter?
                    if (userCenter != null) {
                        userCenter.queryPurchases(activity, PayResultAdapter(callback, 9))
                        return@runOnUiThread
                    }
                    val jsonObject = JSONObject()
                    try {
                        jsonObject.put("data", "failed")
                        jsonObject.put("code", -1002)
                    } catch (exception: JSONException) {
                        exception.printStackTrace()
                    }
                    val event = GameEvent.forResult(jsonObject.toString(), false)
                    callback.activity.dispatchEvent(event)
                }
            }
        }
    }

    /**
     * True when the showRewardIntervalTime interval (default 1000 ms) has passed, this activity's
     * list is non-empty, and no reward ad is showing. Unlike interstitialIsReady, it checks
     * isShowing rather than a loading flag and does no type check.
     */
    @JvmStatic
    fun rewardVideoIsReady(): Boolean {
        return with(gameActivity) {
            val manager = AdRepository.instance
            val interval = AdConfigManager.instance.getLong("showRewardIntervalTime", 1000L)
            if (System.currentTimeMillis() - manager.lastShowTime.get() >= interval) {
                val adCache = manager.activityLists[this]
                if (adCache != null && adCache.size > 0 && !manager.isShowing.get()) {
                    return@with true
                }
            }
            return@with false
        }
    }

    /**
     * duration and amplitude reach vibrate unchanged.
     */
    @JvmStatic
    fun shock(duration: Int, amplitude: Int) {
        with(gameActivity) {
            mWaitRunHost.post {
                gameActivity.runOnUiThread {
                    gameActivity.vibrate(duration, amplitude)
                }
            }
        }
    }

    /**
     * The bannerEnabled check runs on the caller's thread. The BannerAction itself is posted and
     * does not go through the runOnUiThread step used elsewhere.
     */
    @JvmStatic
    fun showBannerAd(type: Int) {
        with(gameActivity) {
            if (!bannerEnabled) {
                return
            }
            val waitRunHost = mWaitRunHost
            val gameAction = BannerAction(showBannerApiTarget, type)
            // Holding the host's lock makes the contains check and the post one step against other
            // showBannerAd calls. An equal action already queued is not added again.
            synchronized(waitRunHost) {
                if (!waitRunHost.tasks.contains(gameAction)) {
                    waitRunHost.post(gameAction)
                }
            }
        }
    }

    @JvmStatic
    fun showIntersAdMisTouch() {
        showIntersAdMisTouch(Int.MAX_VALUE)
    }

    /**
     * A NULL mis-touch stage is raised to FIRST before the manager is called. Any other stage is
     * left as it is. The handler is built with 0, where showInterstitialAd uses 1.
     */
    @JvmStatic
    fun showIntersAdMisTouch(adType: Int) {
        with(gameActivity) {
            mWaitRunHost.post {
                gameActivity.runOnUiThread {
                    val activity = gameActivity
                    InterstitialAdType.from(adType)
                    val adManager = GameAdManager.instance
                    val callback = InterstitialAdHandler(activity, 0)
                    if (adManager.misTouchStage == MisTouchStage.NULL) {
                        adManager.misTouchStage = MisTouchStage.FIRST
                    }
                    adManager.showIntersAdMisTouch(activity, null, callback)
                }
            }
        }
    }

    @JvmStatic
    fun showInterstitialAd() {
        showInterstitialAd(Int.MAX_VALUE)
    }

    /**
     * Results go to activity-bound handlers: AdResultCallback with 1, which the reward-ad path
     * builds with 2, and InterstitialAdHandler with 1.
     */
    @JvmStatic
    fun showInterstitialAd(adType: Int) {
        with(gameActivity) {
            mWaitRunHost.post {
                gameActivity.runOnUiThread {
                    val activity = gameActivity
                    val interstitialType = InterstitialAdType.from(adType)
                    GameAdManager.instance.showInterstitialAd(
                        activity,
                        interstitialType,
                        AdResultCallback(activity, 1),
                        InterstitialAdHandler(activity, 1)
                    )
                }
            }
        }
    }

    /**
     * Sends results to the caller's LoadTask, through LoadTaskCallback(0) and LoadTaskRelay(3),
     * instead of the activity handlers.
     */
    @JvmStatic
    fun showInterstitialAd(adType: Int, loadTask: LoadTask) {
        gameActivity.mWaitRunHost.post {
            gameActivity.runOnUiThread {
                val interstitialType = InterstitialAdType.from(adType)
                GameAdManager.instance.showInterstitialAd(
                    gameActivity,
                    interstitialType,
                    LoadTaskCallback(0, loadTask),
                    LoadTaskRelay(loadTask, 3)
                )
            }
        }
    }

    @JvmStatic
    fun showNative(adType: Int) {
        gameActivity.mWaitRunHost.post {
            gameActivity.runOnUiThread {
                gameActivity.showNative(adType)
            }
        }
    }

    /**
     * Four-argument form. It calls showNativeAd on the activity with style 1.
     */
    @JvmStatic
    fun showNativeAd(initialX: Int, initialY: Int, adWidth: Int, adHeight: Int) {
        with(gameActivity) {
            mWaitRunHost.post {
                gameActivity.runOnUiThread {
                    gameActivity.showNativeAd(initialX, initialY, adWidth, adHeight, 1)
                }
            }
        }
    }

    @JvmStatic
    fun showNativeAd(initialX: Int, initialY: Int, adWidth: Int, adHeight: Int, style: Int) {
        with(gameActivity) {
            mWaitRunHost.post {
                gameActivity.runOnUiThread {
                    gameActivity.showNativeAd(initialX, initialY, adWidth, adHeight, style)
                }
            }
        }
    }

    /**
     * Passing a scale sends the call to showNativeAdScaled instead of showNativeAd.
     */
    @JvmStatic
    fun showNativeAd(
        initialX: Int,
        initialY: Int,
        adWidth: Int,
        adHeight: Int,
        style: Int,
        scale: Float,
    ) {
        with(gameActivity) {
            mWaitRunHost.post {
                gameActivity.runOnUiThread {
                    gameActivity.showNativeAdScaled(initialX, initialY, adWidth, adHeight, style, scale)
                }
            }
        }
    }

    @JvmStatic
    fun showNativeAdEx(
        initialX: Int,
        initialY: Int,
        adWidth: Int,
        adHeight: Int,
        style: Int,
    ) {
        with(gameActivity) {
            mWaitRunHost.post {
                gameActivity.runOnUiThread {
                    gameActivity.showNativeAdEx(initialX, initialY, adWidth, adHeight, style)
                }
            }
        }
    }

    @JvmStatic
    fun showNativeIcon(initialX: Int, visible: Boolean, scale: Float) {
        with(gameActivity) {
            mWaitRunHost.post {
                gameActivity.runOnUiThread {
                    gameActivity.showNativeIcon(initialX, visible, scale)
                }
            }
        }
    }

    /**
     * Style is fixed at 1 while visible and scale pass through unchanged.
     */
    @JvmStatic
    fun showNativeIconAd(initialX: Int, initialY: Int, adWidth: Int, adHeight: Int, visible: Boolean, scale: Float) {
        with(gameActivity) {
            mWaitRunHost.post {
                gameActivity.runOnUiThread {
                    gameActivity.showNativeIconAd(initialX, initialY, adWidth, adHeight, 1, visible, scale)
                }
            }
        }
    }

    /**
     * Scale is fixed at 1.0f while style and visible pass through unchanged.
     */
    @JvmStatic
    fun showNativeIconAd(
        initialX: Int,
        initialY: Int,
        adWidth: Int,
        adHeight: Int,
        style: Int,
        visible: Boolean,
    ) {
        with(gameActivity) {
            mWaitRunHost.post {
                gameActivity.runOnUiThread {
                    gameActivity.showNativeIconAd(initialX, initialY, adWidth, adHeight, style, visible, 1.0f)
                }
            }
        }
    }

    @JvmStatic
    fun showNativeIconAd(
        initialX: Int,
        initialY: Int,
        adWidth: Int,
        adHeight: Int,
        style: Int,
        visible: Boolean,
        scale: Float,
    ) {
        with(gameActivity) {
            mWaitRunHost.post {
                gameActivity.runOnUiThread {
                    gameActivity.showNativeIconAd(initialX, initialY, adWidth, adHeight, style, visible, scale)
                }
            }
        }
    }

    @JvmStatic
    fun showPrivacyPolicy() {
        with(gameActivity) {
            mWaitRunHost.post {
                gameActivity.runOnUiThread {
                    gameActivity.showPrivacyPolicyPage()
                }
            }
        }
    }

    /**
     * The AdResultCallback here is built with 2, where the interstitial path uses 1.
     */
    @JvmStatic
    fun showRewardVideoAd() {
        with(gameActivity) {
            mWaitRunHost.post {
                gameActivity.runOnUiThread {
                    val activity = gameActivity
                    GameAdManager.instance
                    GameAdManager.showRewardAd(activity, AdResultCallback(activity, 2))
                }
            }
        }
    }

    /**
     * The caller's listener gets the result through LoadTaskCallback(1). The interstitial LoadTask
     * overload builds LoadTaskCallback with 0.
     */
    @JvmStatic
    fun showRewardVideoAd(videoListener: LoadTask) {
        gameActivity.mWaitRunHost.post {
            gameActivity.runOnUiThread {
                GameAdManager.instance
                GameAdManager.showRewardAd(gameActivity, LoadTaskCallback(1, videoListener))
            }
        }
    }

    @JvmStatic
    fun showSplashAd() {
        with(gameActivity) {
            mWaitRunHost.post {
                gameActivity.runOnUiThread {
                    val activity = gameActivity
                    GameAdManager.instance
                    // 0 and true are passed to showSplashAd as given.
                    GameAdManager.showSplashAd(activity, 0, true)
                }
            }
        }
    }

    @JvmStatic
    fun showToast(text: String) {
        with(gameActivity) {
            mWaitRunHost.post {
                gameActivity.runOnUiThread {
                    val activity: Activity = gameActivity
                    // The activity may have finished or been destroyed by the time the queued
                    // block runs. In that case no toast is made.
                    if (!activity.isFinishing && !activity.isDestroyed) {
                        Toast.makeText(activity, text, Toast.LENGTH_LONG).show()
                    }
                }
            }
        }
    }

    @JvmStatic
    fun showUserAgreement() {
        with(gameActivity) {
            mWaitRunHost.post {
                gameActivity.runOnUiThread {
                    gameActivity.showUserAgreementPage()
                }
            }
        }
    }

    /**
     * Returns only 1 or 2. A missing entry, an unparseable or null value, or any parsed value
     * other than 1 or 2 gives 1. Example: "2" gives 2, while "3" and "x" both give 1.
     */
    @JvmStatic
    fun useRewardAdType(): Int {
        return with(gameActivity) {
            val CONF_KEY_USE_REWARD_AD_TYPE = "userRewardAdType"
            val dto = AdConfigManager.instance
                .getAdControl(CONF_KEY_USE_REWARD_AD_TYPE)
            if (dto != null) {
                return@with try {
                    val type = Integer.parseInt(dto.value)
                    when (type) {
                        1, 2 -> type
                        else -> 1
                    }
                } catch (throwable: Throwable) {
                    1
                }
            }
            return@with 1
        }
    }
}
