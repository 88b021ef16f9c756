/*
 * Shows a game's banner, native icon, interstitial, reward and splash ads according to remote
 * controls read through AdConfigHolder, most of them "+"-separated integer strings parsed into
 * fixed-size arrays. Most ads are shown from coroutines on one main-thread scope that wait a
 * configured delay and then call the show methods. init2 must run first: it initialises MMKV and
 * the "obvavoConf" store, records first-run values, sets up the user center, analytics and ad SDK,
 * and fixes the user UUID. lastShowTimes backs the cooldown check, and the "n_o_a_c_e_t" counter
 * in the store is shared by showEnterAds and scheduleNoOperatorAd.
 */
package app.ads

import android.app.Activity
import android.content.pm.PackageManager
import android.text.TextUtils
import android.view.View
import android.webkit.WebView
import androidx.appcompat.widget.FontOrAdCallback
import app.ads2.AdEventListener
import app.ads2.AdLifecycleListener
import app.ads2.AdListener
import app.gamecallback.InterstitialAdHandler
import V1.FloatMenu
import ads.scheduler.AdEventManager
import ads.scheduler.ResourceWrapper
import analytics.AnalyticsHub
import analytics.AnalyticsSink
import banner.BannerOverlay
import common.AppHelper
import com.obvavo.ads.component.ObvavoAdApplication
import com.obvavo.ads.core.conf.AdChannelGameDTO
import com.obvavo.ads.manager.AdConfigHolder
import com.obvavo.ads.manager.UiShowRunnable
import com.obvavo.cocosplayer.component.GameV2Activity
import com.obvavo.xiaomiAdapter.usercenter.MiUserCenter
import com.tencent.mmkv.MMKV
import app.ads2.AdPreloader
import app.ads2.AdRepository
import app.ads2.InterstitialAdManager
import helper.SplashLauncher
import metadata.CoroutineHelper
import identity.ActivityIdentifier
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import network.NetworkChecker
import parsing.ChannelParser
import receiver.ReceiverKey
import reward.RewardCallbackWrapper
import sdk.AdSdk
import sdk.InitListener
import storage.image.AdConfig
import storage.image.ConfigStore
import tracking.AnalyticsRegistry
import java.util.Timer
import java.util.UUID
import kotlin.jvm.internal.Ref
import kotlin.coroutines.CoroutineContext

/**
 * Acts as its own CoroutineScope by handing back the MainScope's context, so every launch below
 * runs on the main dispatcher under one shared job.
 */
class GameAdManager : CoroutineScope {

    private val scope: CoroutineScope = MainScope()

    private var currentActivity: Activity? = null

    private var gameActivity: GameV2Activity? = null

    /**
     * True when the banner belongs at the top of the screen, which is when the "bannerLocation"
     * control is 1.
     */
    private var bannerVisible = false

    /**
     * The pending no-operator ad job; scheduleNoOperatorAd cancels it before replacing it, so at
     * most one such timer runs.
     */
    private var delayJob: Job? = null

    private var lastShowTime = 0.toLong()

    private var webView: WebView? = null

    private var adState = AdLoadState.NULL

    /**
     * Last show time in epoch millis per caller-chosen key; a missing key reads as 0, so the first
     * cooldown check for a key passes.
     */
    private val lastShowTimes = LinkedHashMap<String, Long>()

    private var ready = true

    private var adCache: Map<Any, Any> = LinkedHashMap()

    private val enterGameTimeKey = "enterGameTime_key"
    private val userUuidKey = "user_uuid"

    /**
     * Empty until init2 or getOrCreateUserUuid fills it from the store.
     */
    private var userUuid = ""

    private val uiHandler = ReceiverKey(this, 3)

    fun scheduleResidentNativeAd(activity: Activity) {
        // Takes six non-negative ints, and any negative entry shrinks the list below six so all
        // zeros are used; only the first two are read, e.g. "1+2000+0+0+0+0" picks the native icon
        // after 2000 ms plus a random 1000–4999 ms.
        val residentNativeDelayArray = AdConfigHolder.get().getConfigString("residentNativeAd", "0+0+0+0+0+0")
            .split("+")
            .map { it.toInt() }
            .filter { it >= 0 }
            .takeIf { it.size == 6 }
            ?.toIntArray() ?: intArrayOf(0, 0, 0, 0, 0, 0)
        // Random part lies in [1000, 5000) ms; index 1 adds the configured extra delay.
        var delayMillis = (Math.random() * 4000L).toLong() + 1000L + residentNativeDelayArray[1]
        when (residentNativeDelayArray[0]) {
            1 -> launch { PositionAdLayout(delayMillis, this@GameAdManager, activity, residentNativeDelayArray) }
            else -> {
                // Any mode other than 1 ignores the config and shows the banner after a fixed 5 s.
                delayMillis = 5000L
                launch { DelayedAdShow(delayMillis, this@GameAdManager, activity) }
            }
        }

    }

    fun refreshNetworkCheck() {
        // A missing or non-numeric "checkNetState" counts as off; off clears the running flag and
        // cancels and drops the checker's timer.
        if (runCatching {
                AdConfigHolder.get().findControl("checkNetState")!!.value.toInt() == 1
            }.getOrDefault(false)) {
            NetworkChecker.getInstance().start()
        } else {
            val checker = NetworkChecker.getInstance()
            checker.running = false
            val timer = checker.timer as Timer?
            if (timer != null) {
                timer.cancel()
                checker.timer = null
            }
        }
        // After the network decision, rereads the banner position and shows the banner.
        launch { LoadTask(this@GameAdManager) }
    }

    /**
     * currentActivity is only set by reportLogin, so before login the identifier lookup gets a
     * null activity; any non-zero result code gives an empty string.
     */
    fun getIdentifier(): String {
        ActivityIdentifier.activity = currentActivity
        AppHelper.enabled = false
        val result = ActivityIdentifier.fetch()
        return if (result.code == 0) {
            result.identifier
        } else {
            ""
        }
    }

    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    /**
     * Cached after the first call; a stored UUID is reused, otherwise a random one is generated
     * and stored so later launches get the same value.
     */
    fun getOrCreateUserUuid(): String {
        if (userUuid.isEmpty()) {
            val configStore = ConfigStore.of("obvavoConf")
            configStore.getString(userUuidKey).run {
                userUuid = this.ifEmpty {
                    UUID.randomUUID().toString().apply {
                        ConfigStore.of("obvavoConf").putString(userUuidKey, this)
                    }
                }
            }
        }
        return userUuid;
    }


    fun init2(application: ObvavoAdApplication, initListener: InitListener? ) {
        // MMKV is initialised before the store is opened, since the store's handle used below is
        // an MMKV instance.
        MMKV.initialize(application)
        val configStore = ConfigStore.open(application, "obvavoConf")
        var installTime = System.currentTimeMillis()
        // Overwritten with the current time on every call, unlike the first-run values below.
        configStore.putLong("f_e_t_k", installTime)
        // -1 marks the first run; only then are install time, flag and counters written.
        val currentInstallTime = configStore.getLong("f_i_t_k", -1L)

        if (currentInstallTime == -1L) {
            try {
                // Falls back to the current time kept in installTime when the package lookup
                // fails.
                installTime = application.packageManager.getPackageInfo(application.packageName, 1).firstInstallTime
            } catch (e: PackageManager.NameNotFoundException) {
            }

            configStore.putLong("f_i_t_k", installTime)

            if (!TextUtils.isEmpty("f_a_c_n_i_a_s")) {
                val mmkv = configStore.handle.value
                if (mmkv != null) {
                    try {
                        mmkv.encode("f_a_c_n_i_a_s", false)
                    } catch (e: Throwable) {
                    }
                }
            }
            // putInt takes the value first and the key second; both counters start at 0 on first
            // run.
            configStore.putInt(0, "u_a_c_n_i_a_c")
            configStore.putInt(0, "n_o_a_c_e_t")
        }
        AdConfigHolder.get()
        switchUserCenter(application)
        AnalyticsHub.getInstance().start()

        val registry = AnalyticsRegistry.instance
        val analyticProvider: AnalyticsSink = AdEventManager()
        // Registering only when the key is absent keeps a repeated init2 from initialising the
        // provider twice.
        if (!registry.providers.containsKey("umeng")) {
            analyticProvider.init()
            registry.providers["umeng"] = analyticProvider
        }

        // The app ad id and debug flag travel to the SDK in this AdConfig; initListener is passed
        // through unchanged.
        val adConfig = AdConfig()
        adConfig.setParam("appAdId", AdConfigHolder.get().getAdParam("appAdId", ""))
        adConfig.setParam("ad_placement_debug_flag", ObvavoAdApplication.debugEnabled)
        AdSdk.getInstance(application).init(application, adConfig, initListener)

        // Same read-or-create steps as getOrCreateUserUuid, so both agree on one stored UUID.
        var uuid = ConfigStore.of("obvavoConf").getString(userUuidKey)
        if (uuid.isEmpty()) {
            uuid = UUID.randomUUID().toString()
            ConfigStore.of("obvavoConf").putString(userUuidKey, uuid)
        }
        userUuid = uuid
    }

    /**
     * Double-checked locking builds one ResourceWrapper; the user center class is named by the
     * "ly_user_center_class_name" metadata and made by reflection, and any failure leaves primary
     * unset yet still caches the wrapper, so it is not retried.
     */
    private fun switchUserCenter(application: ObvavoAdApplication){
        if (ResourceWrapper.cachedInstance == null) {
            synchronized(ResourceWrapper::class.java) {
                if (ResourceWrapper.cachedInstance == null) {
                    val wrapper = ResourceWrapper()
                    wrapper.secondary = null
                    wrapper.tertiary = null
                    try {
                        val center = Class.forName(CoroutineHelper.getMetaData(application, "ly_user_center_class_name") as String)
                            .newInstance() as MiUserCenter
                        wrapper.primary = center
                        center.initUserCenter(application)
                    } catch (throwable: Throwable) {
                    }
                    ResourceWrapper.cachedInstance = wrapper
                }
            }
        }
    }

    /**
     * Stores the activity for later banner calls; the overlay view is added once per overlay,
     * guarded by its attached flag, and stays invisible until showBanner.
     */
    fun attachBannerView(activity: GameV2Activity) {
        gameActivity = activity
        val overlay = BannerOverlay.get(activity)
        if (!overlay.attached) {
            overlay.host.window.addContentView(overlay.view, overlay.layoutParams)
            overlay.attached = true
        }
        overlay.view.visibility = View.INVISIBLE
    }

    /** The screen the game's float menu is on, null when it is closed. */
    var floatMenuActivity: Activity? = null

    /** How far the game's mis-touch interstitial has got. */
    var misTouchStage = MisTouchStage.NULL

    fun attachFloatMenu(activity: GameV2Activity) {
        floatMenuActivity = activity
    }

    fun createFloatMenu() {
        // Does nothing until attachFloatMenu has set an activity.
        FloatMenu.of(floatMenuActivity ?: return).create()
    }

    fun showFloatMenu() {
        FloatMenu.of(floatMenuActivity ?: return).show()
    }

    /** The game's interstitial (or the native icon ad in its place, as the config says). */
    fun showInterstitialAd(activity: Activity, adType: AdType?, callback: AdLifecycleListener?, listener: AdEventListener?) {
        // The activity must be a GameV2Activity, or this cast throws.
        showNativeIconOrInterstitial(activity as GameV2Activity, adType, callback, listener)
    }

    /** The mis-touch interstitial: shown after the configured delay, its outcome to callback. */
    fun showIntersAdMisTouch(activity: Activity, adType: AdType?, callback: InterstitialAdHandler) {
        showDelayedInterstitial(activity, adType, callback)
    }

    /**
     * Acts only when "enterGameShowAd" parses to 1, so a missing or non-numeric value shows
     * nothing; checkItem picks a reward ad without a listener, otherwise a delayed interstitial
     * plus UiShowRunnable with code 6 on the UI thread.
     */
    fun showEnterGameAd(activity: Activity?, checkItem: Boolean) {
        activity ?: return
        AdConfigHolder.get().controls.firstOrNull { it.code == "enterGameShowAd" }?.value?.toIntOrNull().run {
            if (this == 1) {
                if (checkItem) {
                    showRewardAd(activity, null)
                } else {
                    showDelayedInterstitial(activity, null, null)
                    activity.runOnUiThread(UiShowRunnable(6, activity, this@GameAdManager))
                }
            }
        }
    }

    fun updateBannerVisibility() {
        // Missing or non-numeric config means false, i.e. not at the top.
        bannerVisible = runCatching {
            AdConfigHolder.get().findControl("bannerLocation")!!.value.toInt() == 1
        }.getOrDefault(false)
    }

    /** Whether the banner goes at the top of the screen, as updateBannerVisibility read "bannerLocation". */
    val isBannerTop: Boolean
        get() = bannerVisible

    fun setBannerRefreshInterval() {
        BannerOverlay.get(gameActivity).run {
            // Fixed 30 s refresh, not read from config.
            refreshIntervalMillis = 30 * 1000L
        }
    }

    fun showBanner() {
        // Returns early until attachBannerView has run; the view is made visible only once
        // attached, then the banner is refreshed.
        val activity = gameActivity ?: return
        val overlay = BannerOverlay.get(activity)
        if (overlay.attached && overlay.view.visibility != View.VISIBLE) {
            overlay.view.visibility = View.VISIBLE
        }
        BannerOverlay.get(gameActivity).refresh()
    }

    private suspend fun DelayedAdShow(delayMillis: Long, adGetter: GameAdManager, activity: Activity){
        delay(delayMillis)
        adGetter.showBanner()
    }

    private suspend fun DelayedRequest(index: Int, adGetter: GameAdManager, activity: Activity){
        // index is in seconds, e.g. 3 waits 3000 ms before the enter-game ad.
        delay(index * 1000L)
        adGetter.showEnterGameAd(activity, false)
    }

    private suspend fun DelayedLoadWithIds(delayMillis: Long, adGetter: GameAdManager, activity: Activity, mode: Int, count: Int){
        delay(delayMillis)
        adGetter.showEnterAds(activity, mode, count)
    }

    private suspend fun DelayedStaticLoad(adGetter: GameAdManager, activity: Activity ){
        // Fixed 100 ms wait used when startAdFlow has no configured delay.
        delay(100L)
        adGetter.showEnterGameAd(activity, false)
    }

    private suspend fun IntersAdRetry(delayMillis: Long, adGetter: GameAdManager, activity: Activity, adType: AdType?, adLifecycleListener: AdLifecycleListener?){
        delay(delayMillis)
        InterstitialAdManager.instance.showAds(activity, adType, adLifecycleListener)
    }

    private suspend fun PositionAdLayout(delayMillis: Long, adGetter: GameAdManager, activity: Activity, residentNativeDelayArray: IntArray){
        // Shows the native icon without a listener; the config array is not read here.
        delay(delayMillis)
        AdPreloader.instance.showNativeIcon(activity, null)
    }

    /**
     * Returns true while the key is still cooling down; with check set, a passing call also
     * records now as the key's last show time, so a query without check does not start a new
     * cooldown.
     */
    fun isInCooldown(adType: AdType?, key: String, check: Boolean): Boolean {
        // cooldown limits per ad group, in milliseconds
        val limits = runCatching {
            // Four non-negative limits in ms, one per ad group; anything else, including a missing
            // control, gives all zeros.
            AdConfigHolder.get().findControl("singleAdCDTime")?.value
                ?.split("+")
                ?.map { it.toInt() }
                ?.filter { it >= 0 }
                ?.takeIf { it.size == 4 }
                ?.toIntArray()!!
        }.getOrDefault(intArrayOf(0, 0, 0, 0))

        val currentTime = System.currentTimeMillis()
        val limit = when(adType) {
            AdType.INTERS_AD -> limits[0]
            AdType.SPLASH_AD, AdType.SPLASH_HOT_START_AD, AdType.NATIVE_SPLASH_AD, AdType.NATIVE_SPLASH_HOT_START_AD,
            AdType.REWARD_VIDEO_AD, AdType.INQUIRY_BANNER_AD, AdType.FLOAT_VIEW_AD -> limits[1]

            AdType.BANNER_AD -> limits[2]

            AdType.NATIVE_SMALL_ICON_AD, AdType.NATIVE_AD, AdType.NATIVE_ICON_AD -> limits[3]

            else -> 0
        }
        val lastShowTime = lastShowTimes[key] ?: 0L
        // E.g. limits[0]=30000, key last shown at 100000, now 120000: 20000 < 30000, so true; at
        // 130000 it returns false and records 130000 when check is set.
        if (currentTime - lastShowTime >= limit) {
            if (check) {
                lastShowTimes[key] = currentTime
            }
            return false
        }
        return true
    }

    private suspend fun LoadTask(adGetter: GameAdManager){
        // Rereads the banner position before showing, so a config change is picked up on the next
        // show.
        adGetter.updateBannerVisibility()
        adGetter.showBanner()
    }

    fun showDelayedInterstitial(activity: Activity, adType: AdType?, callback: AdLifecycleListener?) {
        // Delay in ms from "delayShowIntersAdTime"; missing or non-numeric gives 0 and negatives
        // are clamped to 0.
        val delayMillis = runCatching {
            AdConfigHolder.get().findControl("delayShowIntersAdTime")!!.value.toLong()
        }.getOrDefault(0L).coerceAtLeast(0L)
        launch { intersAdRetry(Ref.LongRef().apply { element = delayMillis }, this@GameAdManager, activity, adType, callback) }
    }

    fun showNativeIconOrInterstitial(
        activity: GameV2Activity,
        adType: AdType?,
        callback: AdLifecycleListener?,
        listener: AdEventListener?
    ) {
        // When "isOpenNativeIconAdReplaceIntersAd" is 1 the native icon replaces the interstitial
        // and gets listener; otherwise callback goes to the delayed interstitial.
        if (runCatching {
                AdConfigHolder.get().findControl("isOpenNativeIconAdReplaceIntersAd")!!.value.toInt() == 1
            }.getOrDefault(false)) {
            AdPreloader.instance.showNativeIcon(activity, listener)
        } else {
            showDelayedInterstitial(activity, adType, callback)
        }
    }

    fun resumeWebView() {
        // Does nothing while no WebView is held.
        this.webView?.resumeTimers()
    }

    fun showEnterAds(activity: Activity, mode: Int, count: Int) {
        // Skips everything, counter included, while the repository is loading or closing an ad.
        if (AdRepository.instance.isLoadingOrClosing.get()) {
            return
        }
        val configStore = ConfigStore.of("obvavoConf")
        // One more than the stored count; only the branches below that write it back bump the
        // counter.
        val currentCount = configStore.getInt(0, "n_o_a_c_e_t") + 1

        when {
            mode == 0 -> {
                // Mode 0 always shows the hot-start splash, passing count through.
                showSplashAd(activity, count, true)
                ConfigStore.of("obvavoConf").putInt(currentCount, "n_o_a_c_e_t")
            }

            mode == 1 -> {
                // The range is empty when count < 1, so no interstitial is queued, but the counter
                // is still bumped.
                for (i in 1..count) {
                    // Each pass launches its own coroutine with the same configured delay, so the
                    // interstitials are requested at about the same moment.
                    showDelayedInterstitial(activity, null, null)
                }
                ConfigStore.of("obvavoConf").putInt(currentCount, "n_o_a_c_e_t")
            }

            mode == 2 -> {
                if (count <= 0) {
                    ConfigStore.of("obvavoConf").putInt(currentCount, "n_o_a_c_e_t")
                    return
                }
                // The counter is not written here; FontOrAdCallback receives mode and count. Modes
                // other than 0, 1 and 2 do nothing and leave the counter alone.
                showRewardAd(
                    activity, FontOrAdCallback(
                        this@GameAdManager,
                        activity,
                        mode,
                        count
                    )
                )
            }
        }
    }

    fun scheduleNoOperatorAd(activity: Activity) {
        // Four values: delay in ms, showEnterAds mode, count, and a limit on the counter;
        // malformed config gives zeros, and a zero delay schedules nothing.
        val noOperatorAdConfigArray = runCatching {
            AdConfigHolder.get().findControl("noOperatorAdConf")?.value
                ?.split("+")
                ?.map { it.toInt() }
                ?.filter { it >= 0 }
                ?.takeIf { it.size == 4 }
                ?.toIntArray()!!
        }.getOrDefault(intArrayOf(0, 0, 0, 0))
        val timeout = noOperatorAdConfigArray[0].toLong()
        if (timeout > 0L) {
            val mode = noOperatorAdConfigArray[1]
            val count = noOperatorAdConfigArray[2]
            if (count > 0) {
                val maxTimes = noOperatorAdConfigArray[3]
                if (maxTimes >= 0) {
                    val shownTimes = ConfigStore.of("obvavoConf").getInt(0, "n_o_a_c_e_t")
                    // A limit of 0 means unlimited; e.g. "60000+1+2+3" runs mode 1 with two
                    // interstitials after 60 s only while the counter is below 3.
                    if (maxTimes <= 0 || maxTimes > shownTimes) {
                        if (delayJob != null) {
                            delayJob!!.cancel()
                        }

                        delayJob = null
                        // The previous job was cancelled above, so only the latest call's timer
                        // fires.
                        delayJob = launch { DelayedLoadWithIds(timeout, this@GameAdManager, activity, mode, count) }
                    }
                }
            }
        }
    }

    private fun reportEvent(eventName: String, params: AdConfig) {
        AnalyticsHub.getInstance().report(eventName, params)
    }

    /** The player's login outcome: once logged in, the enter-game ads start. */
    fun reportLogin(activity: GameV2Activity, loggedIn: Boolean) {
        // Stores the activity that getIdentifier later hands to ActivityIdentifier.
        currentActivity = activity
        if (loggedIn) {
            startAdFlow(this, activity)
        }
    }

    companion object {

        /** Read only to load this class. */
        @JvmField
        val defaultValue: Any? = null

        @JvmStatic
        val instance: GameAdManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { GameAdManager() }

        fun startAdFlow(adGetter: GameAdManager, activity: Activity){
            // delayPair[1] is in seconds; -1 or lower falls back to the fixed 100 ms wait, and 0
            // runs right after dispatch.
            val delaySeconds = AdConfigHolder.get().delayPair[1]
            if (delaySeconds <= -1) {
                adGetter.launch { adGetter.DelayedStaticLoad(adGetter, activity) }
                return
            }
            adGetter.launch { adGetter.DelayedRequest(delaySeconds, adGetter, activity) }
        }

        fun showRewardAd(activity: Activity, listener: AdListener?) {
            // The switch is on only when "rewardAdGetRewardSwitch" is exactly 1; it is handed with
            // listener to RewardCallbackWrapper.
            val rewardSwitchOn = AdConfigHolder.get().getConfigString("rewardAdGetRewardSwitch", "0").toInt() == 1
            AdRepository.instance.showRewardAd(activity, RewardCallbackWrapper(listener, rewardSwitchOn))
        }

        fun showSplashAd(activity: Activity, counts: Int, fromService: Boolean) {
            // fromService selects the hot-start ad types, with the native splash config tried when
            // the regular one does not parse.
            val key = if (fromService) AdType.SPLASH_HOT_START_AD else AdType.SPLASH_AD
            val nativeKey = if (fromService) AdType.NATIVE_SPLASH_HOT_START_AD else AdType.NATIVE_SPLASH_AD

            val channel: AdChannelGameDTO = ChannelParser.parse(AdConfigHolder.get().getChannelConfig(key))
                ?: ChannelParser.parse(AdConfigHolder.get().getChannelConfig(nativeKey))
                ?: return

            SplashLauncher.launch(activity, channel, counts, fromService)
        }

        fun showSplashWithCount(activity: Activity, fromService: Boolean) {
            val key = if (fromService) AdType.SPLASH_HOT_START_AD else AdType.SPLASH_AD
            val nativeKey = if (fromService) AdType.NATIVE_SPLASH_HOT_START_AD else AdType.NATIVE_SPLASH_AD

            val channel: AdChannelGameDTO = ChannelParser.parse(AdConfigHolder.get().getChannelConfig(key))
                ?: ChannelParser.parse(AdConfigHolder.get().getChannelConfig(nativeKey))
                ?: return

            // Configured extra count plus one, so a missing control gives 1; e.g. a hot-start
            // extra of 2 launches 3.
            val counts: Int =
                if (fromService) runCatching {
                    AdConfigHolder.get().findControl("gameHotStartExtraShowSplashAdCounts")!!.value.toInt()
                }.getOrDefault(0) + 1
                else runCatching {
                    AdConfigHolder.get().findControl("gameStartExtraShowSplashAdCounts")!!.value.toInt()
                }.getOrDefault(0) + 1
            SplashLauncher.launch(activity, channel, counts, fromService)
        }
    }

}
