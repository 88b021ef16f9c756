/*
 * Each test starts a local MakerBackend, points the API host property at it, and starts the game
 * the way the app does: the splash screen first, then the GameV2Activity it asks for. It then
 * calls BridgeContainer's static methods as the game's script would. Results are read from shared
 * static lists: NativeInvoker.showing and NativeInvoker.loads for ads shown and loaded, and
 * Cocos2dxJavascriptJavaBridge.sent for script calls back to the game; Robolectric's shadows cover
 * toasts, dialogs, vibration and the process kill. Ad managers work off the main thread, so waits
 * go through until, which alternates idling the looper with short real sleeps. Server controls are
 * pushed straight into AdConfigManager, or set on AdConfigHolder by reflection.
 */
package com.obvavo.cocosplayer.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Vibrator;
import android.view.View;

import com.google.gson.Gson;
import com.hnsy.zgxqqfds.mi.R;
import com.obvavo.ads.component.ObvavoSplashActivity;
import com.obvavo.ads.core.conf.ObvavoAdNetworkConf;
import com.obvavo.ads.manager.AdConfigManager;
import com.obvavo.cocosplayer.component.GameV2Activity;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import backend.MakerBackend;
import com.sdk.api.internal.NativeInvoker;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The game's calls into Android, made on the running game screen as the game's script makes them. */
@RunWith(RobolectricTestRunner.class)
public class BridgeContainerTest {
    /**
     * A new server for each test, started in startBackend and stopped in stopBackend.
     */
    private MakerBackend backend;

    @Before
    public void startBackend() throws Exception {
        backend = MakerBackend.start();
        System.setProperty("obvavo.api.host", backend.url());
        // Another test class may have left its controls (an interstitial on entering the game) in the shared holder.
        java.lang.reflect.Field controls = com.obvavo.ads.manager.AdConfigHolder.class.getDeclaredField("controls");
        controls.setAccessible(true);
        controls.set(com.obvavo.ads.manager.AdConfigHolder.get(), java.util.Collections.emptyList());
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** Runs the main looper, letting the managers' background work go on, until done holds (4 s at most). */
    private static boolean until(BooleanSupplier done) throws InterruptedException {
        // Up to 400 rounds of idling and 10 ms of sleep, about 4 s; the final check is returned,
        // so a condition that comes true on the last pass still counts.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            idle();
            Thread.sleep(10);
        }
        return done.getAsBoolean();
    }

    private static GameV2Activity startGame() {
        ObvavoSplashActivity splash = Robolectric.buildActivity(ObvavoSplashActivity.class).setup().get();
        Intent next = null;
        // Moves the looper clock on 100 ms at a time, up to 100 steps or 10 s of scheduled time,
        // until the splash screen has started its next activity.
        for (int i = 0; i < 100 && next == null; i++) {
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            next = shadowOf(splash).getNextStartedActivity();
        }
        // Clears the script log so each test sees only what was sent to the game from here on.
        Cocos2dxJavascriptJavaBridge.sent.clear();
        // The game screen is built from the splash screen's own intent, so it gets whatever extras
        // the splash put in.
        return Robolectric.buildActivity(GameV2Activity.class, next).setup().get();
    }

    /**
     * Wraps the controls array in the response shape {"code":0,"data":{"controls":...}} and hands
     * it to AdConfigManager.update as if the server had answered.
     */
    private static void serverControls(String controlsJson) {
        AdConfigManager.getInstance().update(new Gson().fromJson(
                "{\"code\":0,\"data\":{\"controls\":" + controlsJson + "}}", ObvavoAdNetworkConf.class));
    }

    private static void idle() {
        // Runs only the main-looper tasks that are due now; the clock is not moved on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void interstitialResultReachesTheGameAndIsNotReadyAgainWithinTheInterval() throws Exception {
        startGame();
        // Baseline count, so the wait below only passes once a new ad is on screen.
        int shown = NativeInvoker.showing.size();
        BridgeContainer.showInterstitialAd();
        assertTrue(until(() -> NativeInvoker.showing.size() > shown));
        NativeInvoker.showing.get(NativeInvoker.showing.size() - 1).close();
        // The list of sent strings serves as the failure message, so a miss shows what the game
        // did get.
        assertTrue(Cocos2dxJavascriptJavaBridge.sent.toString(),
                until(() -> Cocos2dxJavascriptJavaBridge.sent.contains("ly.adResultCallback({\"code\":1,\"data\":\"\"});")));
        // Right after one show, the interstitial does not report ready, because the show interval
        // has not passed.
        assertFalse(BridgeContainer.interstitialIsReady());
        assertFalse(BridgeContainer.nativeInterstitialAdIsShow());
    }

    @Test
    public void rewardVideoResultReachesTheGame() throws Exception {
        startGame();
        // An interval of 0 keeps the first video from holding back the second one in the loop.
        serverControls("[{\"key\":\"showRewardIntervalTime\",\"value\":\"0\"}]");
        int shown = NativeInvoker.showing.size();
        // A video watched to its end is rewarded; one closed before (here only tapped) is not.
        for (boolean watched : new boolean[] {true, false}) {
            // Cleared each round so gameGot only matches this round's callback.
            Cocos2dxJavascriptJavaBridge.sent.clear();
            BridgeContainer.showRewardVideoAd();
            assertTrue(until(() -> NativeInvoker.showing.size() > shown));
            NativeInvoker.Ad video = NativeInvoker.showing.get(NativeInvoker.showing.size() - 1);
            if (watched) video.reward(); else video.click();
            video.close();
            // First waits for any reward callback, then checks its code: 1 when rewarded, 0 when
            // only clicked.
            assertTrue(Cocos2dxJavascriptJavaBridge.sent.toString(), until(() -> gameGot("ly.rewardVideoCallback(")));
            assertTrue(Cocos2dxJavascriptJavaBridge.sent.toString(),
                    gameGot("ly.rewardVideoCallback({\"code\":" + (watched ? 1 : 0) + ","));
        }
    }

    @Test
    public void aSplashAskedForByTheGameShowsOnceFromTheHotStartChannel() throws Exception {
        startGame();
        java.lang.reflect.Field controls = com.obvavo.ads.manager.AdConfigHolder.class.getDeclaredField("controls");
        controls.setAccessible(true);
        // A single control, splash_hot_start_ad, whose JSON value gives the placement id the
        // game's splash request should use.
        controls.set(com.obvavo.ads.manager.AdConfigHolder.get(), java.util.Collections.singletonList(
                new com.obvavo.ads.manager.AdConfigHolder.Control("splash_hot_start_ad", "{\"id\":\"hot-splash\"}")));
        int shown = NativeInvoker.showing.size();
        BridgeContainer.showSplashAd();
        assertTrue(until(() -> NativeInvoker.showing.size() > shown));
        NativeInvoker.Ad splash = NativeInvoker.showing.get(NativeInvoker.showing.size() - 1);
        assertEquals("hot-splash", splash.placementName);
        splash.close();
        idle();
        // Across the whole shared loads list, hot-splash was loaded exactly once, even after the
        // close and a looper pass.
        assertEquals(1, NativeInvoker.loads.stream().filter(m -> "hot-splash".equals(m.get("placementName"))).count());
    }

    @Test
    public void floatMenuIsCreatedHiddenAndClosed() {
        GameV2Activity game = startGame();
        // The menu is built by posted work, so the looper is idled before looking for its views.
        BridgeContainer.createFloatMenuView();
        idle();
        View logo = game.getWindow().findViewById(R.id.float_menu_logo_view);
        assertNotNull(logo);
        // Tapping the logo opens the menu; its privacy entry then opens a dialog titled "Privacy
        // policy".
        logo.performClick();
        game.getWindow().findViewById(R.id.float_menu_privacy).performClick();
        assertEquals("Privacy policy", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        BridgeContainer.hideFloatMenuView();
        idle();
        // Hiding makes the privacy entry's parent INVISIBLE while the logo stays in the window;
        // closing removes both views.
        assertEquals(View.INVISIBLE, ((View) game.getWindow().findViewById(R.id.float_menu_privacy).getParent()).getVisibility());
        assertNotNull(game.getWindow().findViewById(R.id.float_menu_logo_view));
        BridgeContainer.closeFloatMenuView();
        idle();
        assertNull(game.getWindow().findViewById(R.id.float_menu_logo_view));
        assertNull(game.getWindow().findViewById(R.id.float_menu_privacy));
    }

    @Test
    public void configAnswersComeFromTheServerWithDefaultsForMissingOrBadValues() {
        startGame();
        // userRewardAdType 2 is taken as is, while 3 and "x" fall back to 1; s_a_d_a_r_f at "1"
        // turns the splash switch off, while "x" and "0" leave it on; a missing key returns the
        // given default.
        serverControls("[{\"key\":\"gameLevel\",\"value\":\"7\"},{\"key\":\"allowShowAdWhenSettlement\",\"value\":\"1\"},"
                + "{\"key\":\"userRewardAdType\",\"value\":\"2\"},{\"key\":\"s_a_d_a_r_f\",\"value\":\"1\"}]");
        assertEquals("7", BridgeContainer.obtainGameControlConf("gameLevel", "0"));
        assertEquals("0", BridgeContainer.obtainGameControlConf("noSuchKey", "0"));
        assertTrue(BridgeContainer.allowShowAdWhenSettlement());
        assertEquals(2, BridgeContainer.useRewardAdType());
        assertFalse(BridgeContainer.checkSwitchOfSplashAdDisplay());
        // The platform answer comes from the build, not from these controls.
        assertEquals("xiaomi", BridgeContainer.queryPlatform());

        serverControls("[{\"key\":\"userRewardAdType\",\"value\":\"3\"},{\"key\":\"s_a_d_a_r_f\",\"value\":\"x\"},"
                + "{\"key\":\"allowShowAdWhenSettlement\",\"value\":\"0\"}]");
        assertEquals(1, BridgeContainer.useRewardAdType());
        assertTrue(BridgeContainer.checkSwitchOfSplashAdDisplay());
        assertFalse(BridgeContainer.allowShowAdWhenSettlement());
        serverControls("[{\"key\":\"userRewardAdType\",\"value\":\"x\"},{\"key\":\"s_a_d_a_r_f\",\"value\":\"0\"}]");
        assertEquals(1, BridgeContainer.useRewardAdType());
        assertTrue(BridgeContainer.checkSwitchOfSplashAdDisplay());
    }

    @Test
    public void toastVibrationExitAndPages() {
        GameV2Activity game = startGame();
        BridgeContainer.showToast("hello");
        idle();
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
        BridgeContainer.shock(150, 80);
        // Vibrates for the first argument in ms; the second does not change the duration.
        assertEquals(150, shadowOf((Vibrator) game.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        BridgeContainer.showUserAgreement();
        assertEquals("User agreement", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        BridgeContainer.showPrivacyPolicy();
        assertEquals("Privacy policy", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        BridgeContainer.doExit();
        // Exit asks first; the positive button then kills the process once the looper runs.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(org.robolectric.shadows.ShadowProcess.wasKilled(android.os.Process.myPid()));
    }
    /**
     * Moves the looper clock on by millis, running each task that falls due in that time.
     */
    private static void idleFor(long millis) {
        ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    /**
     * True if any string sent to the game so far starts with prefix.
     */
    private static boolean gameGot(String prefix) {
        return Cocos2dxJavascriptJavaBridge.sent.stream().anyMatch(s -> s.startsWith(prefix));
    }

    @Test
    public void bannerShowsAndCloses() throws Exception {
        GameV2Activity game = startGame();
        assertFalse(BridgeContainer.bannerAdIsShow());
        // An earlier test class's banner (on the real clock) would hold this one back for showBannerIntervalTime.
        app.ads2.BannerAdManager.Companion.getInstance().getLastFetchTime().set(0L);
        BridgeContainer.showBannerAd(1);
        assertTrue(until(BridgeContainer::bannerAdIsShow));
        BridgeContainer.closeBannerAd();
        idle();
        assertFalse(BridgeContainer.bannerAdIsShow());
        // With the flag off, bannerAdIsShow answers false.
        game.bannerEnabled = false;
        assertFalse(BridgeContainer.bannerAdIsShow());
    }

    @Test
    public void nativeAdsAreNotShowingUntilShownAndAMisTouchCloseOfNoAdIsRefused() throws Exception {
        startGame();
        assertFalse(BridgeContainer.nativeAdIsShow());
        assertFalse(BridgeContainer.nativeAdExIsShow());
        // With no native ad on screen, both mis-touch closes refuse and return false.
        assertFalse(BridgeContainer.closeNativeAdMisTouch2());
        assertFalse(BridgeContainer.closeNativeIconAdMisTouch2());
        BridgeContainer.showNativeAd(0, 0, 300, 200);
        assertTrue(until(BridgeContainer::nativeAdIsShow));
        BridgeContainer.closeNativeAd();
        assertTrue(until(() -> !BridgeContainer.nativeAdIsShow()));
    }

    @Test
    public void aNativeIconAndTheNativeAdExShowAndCloseEachWay() throws Exception {
        GameV2Activity game = startGame();
        // Other tests may have shown through the same managers: no interval holds these shows.
        serverControls("[{\"key\":\"showNativeIconIntervalTime\",\"value\":\"0\"},{\"key\":\"showNativeIntervalTime\",\"value\":\"0\"}]");
        // Loaded icons are keyed by activity; this game's entry is null until its icon loads,
        // hence the null check in the wait.
        java.util.Map<android.app.Activity, app.ads.LoadedAd> icons = app.ads2.AdPreloader.Companion.getInstance().getLoadedAds();
        BridgeContainer.showNativeIconAd(0, 0, 100, 100, true, 1.0f);
        assertTrue(until(() -> icons.get(game) != null && icons.get(game).getAd().isShowing()));
        BridgeContainer.closeNativeIconAd();
        assertTrue(until(() -> !icons.get(game).getAd().isShowing()));
        BridgeContainer.showNativeIconAd(0, 0, 100, 100, true, 1.0f);
        assertTrue(until(() -> icons.get(game).getAd().isShowing()));
        // A mis-touch close with an icon on screen returns true and hides it.
        assertTrue(BridgeContainer.closeNativeIconAdMisTouch2());
        assertTrue(until(() -> !icons.get(game).getAd().isShowing()));
        BridgeContainer.showNativeAdEx(0, 0, 300, 200, 1);
        assertTrue(until(BridgeContainer::nativeAdExIsShow));
        BridgeContainer.closeNativeAdEx();
        assertTrue(until(() -> !BridgeContainer.nativeAdExIsShow()));
        BridgeContainer.showNativeAdEx(0, 0, 300, 200, 1);
        assertTrue(until(BridgeContainer::nativeAdExIsShow));
        assertTrue(BridgeContainer.closeNativeAdMisTouch2());
        assertTrue(until(() -> !BridgeContainer.nativeAdExIsShow()));
    }

    @Test
    public void signInAndAnUnpaidPaymentReachTheGame() {
        startGame();
        BridgeContainer.doLogin();
        // One second of looper time lets the posted answers arrive; login answers code 1000, and
        // this payment answers -1.
        idleFor(1000);
        assertTrue(Cocos2dxJavascriptJavaBridge.sent.toString(), gameGot("ly.onLoginCallBack({\"code\":1000"));
        BridgeContainer.doMiPay(1, "coins", 0);
        idleFor(1000);
        assertTrue(Cocos2dxJavascriptJavaBridge.sent.toString(), gameGot("ly.onPayCallBack({\"code\":-1"));
    }

    @Test
    public void gameEventsAreReported() {
        startGame();
        BridgeContainer.enterGameEvent("level1");
        BridgeContainer.gameOverEvent("level1", 42L);
        // The AnalyticsHub log entries are read as one string: entering logs inter_game with the
        // level, and game over logs game_duration with 42.
        String logged = org.robolectric.shadows.ShadowLog.getLogsForTag("AnalyticsHub").toString();
        assertTrue(logged, logged.contains("inter_game") && logged.contains("level1"));
        assertTrue(logged, logged.contains("game_duration") && logged.contains("42"));
    }
}
