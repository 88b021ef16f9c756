/*
 * Tests the game screen's ad stack against a MakerBackend. The backend serves a config read from a
 * stub file and extended with extra controls and a report threshold. It runs once for the whole
 * class. Before each test, the shared config holder, the shown-ad list, the cooldowns, a stored
 * counter and the icon manager's last show time are reset, so no test depends on another's
 * leftovers. Tests then start the game activity, advance time with idle() and count SDK shows by
 * placement prefix with shows().
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;


import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hnsy.zgxqqfds.mi.R;
import com.obvavo.ads.component.ObvavoAdApplication;
import com.obvavo.ads.manager.AdConfigHolder;
import com.obvavo.cocosplayer.component.GameV2Activity;
import com.sdk.api.internal.NativeInvoker;
import com.obvavo.xiaomiAdapter.usercenter.MiUserCenter;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import ads.scheduler.ResourceWrapper;
import app.ads2.AdPreloader;
import app.ads2.InterstitialAdManager;
import com.obvavo.ads.core.conf.AdChannelGameDTO;
import com.google.gson.Gson;
import com.obvavo.ads.core.conf.ObvavoAdNetworkConf;
import com.obvavo.ads.manager.AdConfigManager;
import backend.MakerBackend;
import storage.image.ConfigStore;

/**
 * The ad stack under the backend stand-in's game-control config (its ad spaces plus controls that switch on
 * the enter-game interstitial and the idle ad): start-up, the game screen's ads
 * and the cooldown rule.
 */
@RunWith(RobolectricTestRunner.class)
public class GameAdManagerTest {
    static MakerBackend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        // The stub file is read relative to the working directory of the test run.
        JsonObject config = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/backend/maker_config.json")))).getAsJsonObject();
        // The added controls are appended to the controls array the file already holds. The tests
        // below depend on enterGameShowAd, delayShowIntersAdTime, noOperatorAdConf and
        // residentNativeAd among them.
        config.get("controls").getAsJsonArray().addAll(JsonParser.parseString("["
                + "{\"key\":\"enterGameShowAd\",\"value\":\"1\"},{\"key\":\"delayShowIntersAdTime\",\"value\":\"2000\"},"
                + "{\"key\":\"singleAdCDTime\",\"value\":\"30000+0+0+0\"},{\"key\":\"noOperatorAdConf\",\"value\":\"10000+1+2+1\"},"
                + "{\"key\":\"residentNativeAd\",\"value\":\"1+0+0+0+500+500\"},{\"key\":\"appAdId\",\"value\":\"app-1\"},"
                + "{\"key\":\"vivoReportWindowTime\",\"value\":\"3600000\"},{\"key\":\"checkNetState\",\"value\":\"1\"}]").getAsJsonArray());
        config.addProperty("reportThreshold", 2);
        // The extended config goes to a temporary file, because MakerBackend.start takes a path.
        File data = File.createTempFile("config", ".json");
        Files.write(data.toPath(), config.toString().getBytes());
        backend = MakerBackend.start(data.getPath());
        System.setProperty("obvavo.api.host", backend.url());
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Before
    public void waitForConfig() throws Exception {
        // Another test class may have left its own config in the shared holder: load this one's.
        if (AdConfigHolder.get().findControl("noOperatorAdConf") == null) {
            // Emptying the private controls field by reflection makes findControl miss. The wait
            // below then lasts until controls holding noOperatorAdConf are set again.
            java.lang.reflect.Field controls = AdConfigHolder.class.getDeclaredField("controls");
            controls.setAccessible(true);
            controls.set(AdConfigHolder.get(), java.util.Collections.emptyList());
        }
        // Waits at most 100 × 50 ms = 5 s, and goes on whether or not the control has arrived.
        for (int i = 0; i < 100 && AdConfigHolder.get().findControl("noOperatorAdConf") == null; i++) Thread.sleep(50);
        NativeInvoker.showing.clear();
        app.ads2.LoopbackBackendKt.clearCooldowns();
        // Puts the stored counter under "n_o_a_c_e_t" back to 0. The idle-ad test expects it to
        // read 1 after one round.
        ConfigStore.get("obvavoConf").putInt(0, "n_o_a_c_e_t");
        // The shared icon manager's last show (an earlier test's) under another class's showNativeIconIntervalTime
        // (AdPreloaderTest leaves 60 s in AdConfigManager) would hold this class's icons back.
        AdPreloader.Companion.getInstance().getLastShowTime().set(0L);
    }

    /** Runs the main looper's next seconds of time, letting the managers' loads in the background come in. */
    static void idle(int seconds) throws InterruptedException {
        // Each second is four 250 ms steps of looper time. After each step, five rounds of a 10 ms
        // real sleep and an idle let background results post back and run. So idle(5) moves the
        // looper clock 5 s while sleeping about 1 s of real time.
        for (int i = 0; i < seconds * 4; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            for (int j = 0; j < 5; j++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
    }

    static long shows(String placement) {
        // Matches by prefix, so "inters" counts every placement whose name starts with it.
        return NativeInvoker.showing.stream().filter(ad -> ad.placementName.startsWith(placement)).count();
    }

    @Test
    public void enteringTheGameShowsTheInterstitialAfterItsDelay() throws Exception {
        Robolectric.buildActivity(GameV2Activity.class).setup();
        idle(1);
        // One second after setup nothing has shown; six seconds in, exactly one interstitial has.
        assertEquals("the interstitial waits delayShowIntersAdTime", 0, shows("inters"));
        idle(5);
        assertEquals(1, shows("inters"));
    }

    @Test
    public void aFailedDelayedInterstitialIsRetriedOnlyWithShowMutipleIntersAdCounts() throws Exception {
        GameV2Activity activity = Robolectric.buildActivity(GameV2Activity.class).setup().get();
        // Lets the entry interstitial and its delay pass, then clears the list so only this test's
        // shows count.
        idle(6);
        NativeInvoker.showing.clear();
        InterstitialAdManager manager = InterstitialAdManager.Companion.getInstance();
        // Each round sets showMutipleIntersAdCounts and expects 0 shows for "0" and exactly 1 for
        // "2".
        for (String counts : new String[] {"0", "2"}) {
            // A touch restarts the idle-ad wait, as the next test shows, which keeps idle shows
            // out of this round's count.
            activity.onUserInteraction();
            AdConfigManager.getInstance().update(new Gson().fromJson("{\"code\":0,\"data\":{\"controls\":"
                    + "[{\"key\":\"showMutipleIntersAdCounts\",\"value\":\"" + counts + "\"}]}}", ObvavoAdNetworkConf.class));
            // A pool of one channel the ad SDK refuses: the first try fails, a retry refetches the pool.
            manager.loadAds(activity, java.util.List.of(new Gson().fromJson("{\"id\":\"\",\"adType\":\"interstitial_ad\",\"weight\":1}", AdChannelGameDTO.class)));
            // No backup pool and a zero last show time, so neither a backup channel nor the show
            // interval decides the retry.
            manager.setBackupPool(null);
            manager.getLastShowTime().set(0L);
            GameAdManager.getInstance().showDelayedInterstitial(activity, null, null);
            idle(4);
            assertEquals("retries " + counts, counts.equals("0") ? 0 : 1, shows("inters"));
        }
    }

    @Test
    public void theIdleAdWaitsForTheTimeoutFromTheLastTouchShowsItsRepeatsAndStopsAtItsMaximum() throws Exception {
        GameV2Activity activity = Robolectric.buildActivity(GameV2Activity.class).setup().get();
        idle(4);
        // Closes the interstitials opened on entering the game before the list is cleared.
        for (NativeInvoker.Ad ad : NativeInvoker.showing) if (ad.placementName.startsWith("inters")) ad.close();
        NativeInvoker.showing.clear();
        idle(5);
        activity.onUserInteraction();
        // Traced: 9 s after the touch nothing has shown, 4 s later two interstitials have, and 14
        // s more add none.
        idle(9);
        assertEquals("a touch restarts the wait", 0, shows("inters"));
        idle(4);
        assertEquals("two interstitials after the timeout and their delay", 2, shows("inters"));
        // The stored counter rose from the 0 set in waitForConfig to 1 after this round.
        assertEquals(1, ConfigStore.get("obvavoConf").getInt(0, "n_o_a_c_e_t"));
        idle(14);
        assertEquals("its maximum of 1 is reached", 2, shows("inters"));
    }

    @Test
    public void theResidentNativeAdShowsAnIconAfterItsRandomDelayOnEnteringTheGame() throws Exception {
        GameV2Activity activity = Robolectric.buildActivity(GameV2Activity.class).setup().get();
        idle(1);
        // No entry for the activity means no icon has loaded yet.
        assertNull("mode 1 waits at least a second", AdPreloader.Companion.getInstance().getLoadedAds().get(activity));
        idle(5);
        LoadedAd icon = AdPreloader.Companion.getInstance().getLoadedAds().get(activity);
        // Six seconds after setup an icon for the activity is showing.
        assertTrue("an icon shows within 1-5 s", icon != null && icon.getAd().isShowing());
    }

    @Test
    public void aLostNetworkShowsTheNoNetworkDialogOverTheGameScreenAndContinueTakesItAway() throws Exception {
        GameV2Activity activity = Robolectric.buildActivity(GameV2Activity.class).setup().get();
        // A null active network info makes the ConnectivityManager shadow report no network.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        idle(6);
        // Polled with the shared until helper, as the dialog can appear after idle() returns.
        assertTrue(app.ads2.LoopbackBackendKt.until(() -> activity.findViewById(R.id.btn_continue) != null));
        activity.findViewById(R.id.btn_continue).performClick();
        // Once Continue is clicked the quit button is no longer found, so the dialog's views have
        // left the hierarchy.
        assertNull(activity.findViewById(R.id.btn_quit));
    }

    @Test
    public void startStoresTheTimesOnceAndStartsConfigUserCenterAndAdSdk() {
        ObvavoAdApplication app = (ObvavoAdApplication) RuntimeEnvironment.getApplication();
        ConfigStore store = ConfigStore.get("obvavoConf");
        // The -1 default stands for an absent value, so both times were already stored at
        // start-up.
        long installed = store.getLong("f_i_t_k", -1L);
        assertNotEquals(-1L, installed);
        assertNotEquals(-1L, store.getLong("f_e_t_k", -1L));
        // A non-zero counter shows whether init2 resets it; it must still read 3 afterwards.
        store.putInt(3, "n_o_a_c_e_t");
        boolean[] sdkReady = {false};
        // The callback writes into a one-element array because a lambda can only capture
        // effectively final locals.
        GameAdManager.getInstance().init2(app, success -> sdkReady[0] = success);
        assertEquals("the first-run values are kept", installed, store.getLong("f_i_t_k", -1L));
        assertEquals(3, store.getInt(0, "n_o_a_c_e_t"));
        assertTrue(ResourceWrapper.cachedInstance.primary instanceof MiUserCenter);
        assertTrue(sdkReady[0]);
        // 36 is the length of a standard hyphenated UUID string.
        assertEquals(36, GameAdManager.getInstance().getOrCreateUserUuid().length());
    }


    @Test
    public void cooldownBlocksTheSameKeyUntilItsTimeIsUp() {
        GameAdManager manager = GameAdManager.getInstance();
        // A nanoTime suffix makes the key new, so no cooldown left by another test matches it.
        String key = "k" + System.nanoTime();
        assertFalse(manager.isInCooldown(AdType.INTERS_AD, key, false));
        assertFalse("a plain query records nothing", manager.isInCooldown(AdType.INTERS_AD, key, true));
        // The recording call before this one still answered false but started the cooldown, so the
        // same type and key now answer true. Another key or another ad type is not blocked.
        assertTrue(manager.isInCooldown(AdType.INTERS_AD, key, true));
        assertFalse(manager.isInCooldown(AdType.INTERS_AD, key + "x", true));
        assertFalse(manager.isInCooldown(AdType.BANNER_AD, key, true));
    }
}
