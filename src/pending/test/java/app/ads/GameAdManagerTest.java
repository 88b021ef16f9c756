package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.obvavo.ads.component.ObvavoAdApplication;
import com.obvavo.ads.manager.AdConfigHolder;
import com.obvavo.cocosplayer.component.GameV2Activity;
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
import java.time.Duration;

import ads.scheduler.ResourceWrapper;
import backend.MakerBackend;
import helper.Calls;
import storage.image.ConfigStore;

/**
 * The ad stack under the backend stand-in's game-control config. Waits with GameAdManager; it was
 * run in a scratch build where helper.* were stand-ins that log each show request in helper.Calls:
 * once helper.* front the ad managers, read the shows from the ad SDK stand-in instead.
 */
@RunWith(RobolectricTestRunner.class)
public class GameAdManagerTest {
    static MakerBackend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        File data = File.createTempFile("config", ".json");
        Files.write(data.toPath(), ("{\"controls\":["
                + "{\"key\":\"enterGameShowAd\",\"value\":\"1\"},{\"key\":\"delayShowIntersAdTime\",\"value\":\"2000\"},"
                + "{\"key\":\"singleAdCDTime\",\"value\":\"30000+0+0+0\"},{\"key\":\"noOperatorAdConf\",\"value\":\"10000+1+2+1\"},"
                + "{\"key\":\"residentNativeAd\",\"value\":\"1+0+0+0+500+500\"},{\"key\":\"appAdId\",\"value\":\"app-1\"},"
                + "{\"key\":\"vivoReportWindowTime\",\"value\":\"3600000\"}],\"reportThreshold\":2}").getBytes());
        backend = MakerBackend.start(data.getPath());
        System.setProperty("obvavo.api.host", backend.url());
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
        System.clearProperty("obvavo.api.host");
    }

    @Before
    public void waitForConfig() throws Exception {
        // Another test class may have left its own config in the shared holder: load this one's.
        if (AdConfigHolder.get().findControl("noOperatorAdConf") == null) {
            java.lang.reflect.Field controls = AdConfigHolder.class.getDeclaredField("controls");
            controls.setAccessible(true);
            controls.set(AdConfigHolder.get(), java.util.Collections.emptyList());
        }
        for (int i = 0; i < 100 && AdConfigHolder.get().findControl("noOperatorAdConf") == null; i++) Thread.sleep(50);
        Calls.log.clear();
    }

    static void idle(long seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void startStoresTheTimesOnceAndStartsConfigUserCenterAndAdSdk() {
        ObvavoAdApplication app = (ObvavoAdApplication) RuntimeEnvironment.getApplication();
        ConfigStore store = ConfigStore.get("obvavoConf");
        long installed = store.getLong("f_i_t_k", -1L);
        assertNotEquals(-1L, installed);
        assertNotEquals(-1L, store.getLong("f_e_t_k", -1L));
        store.putInt(3, "n_o_a_c_e_t");
        boolean[] sdkReady = {false};
        GameAdManager.getInstance().init2(app, success -> sdkReady[0] = success);
        assertEquals("the first-run values are kept", installed, store.getLong("f_i_t_k", -1L));
        assertEquals(3, store.getInt(0, "n_o_a_c_e_t"));
        assertTrue(ResourceWrapper.cachedInstance.primary instanceof MiUserCenter);
        assertTrue(sdkReady[0]);
        assertEquals(36, GameAdManager.getInstance().getOrCreateUserUuid().length());
    }

    @Test
    public void loginShowsTheEnterGameInterstitialAfterItsDelayAndTheResidentNativeAd() {
        GameV2Activity activity = Robolectric.buildActivity(GameV2Activity.class).setup().get();
        GameAdManager.getInstance().reportLogin(activity, true);
        idle(1);
        assertEquals(0, shows("inters"));
        idle(2);
        assertEquals(1, shows("inters"));
        idle(6);
        assertEquals(1, shows("nativeIcon"));
        assertTrue("the network check shows the banner", shows("banner") > 0);
    }

    @Test
    public void idleAdsShowAfterTheTimeoutUpToTheirMaximum() {
        GameV2Activity activity = Robolectric.buildActivity(GameV2Activity.class).setup().get();
        idle(5);
        activity.onUserInteraction();
        idle(9);
        assertEquals("a touch restarts the wait", 0, shows("inters"));
        idle(4);
        assertEquals(2, shows("inters"));
        assertEquals(1, ConfigStore.get("obvavoConf").getInt(0, "n_o_a_c_e_t"));
        activity.onUserInteraction();
        idle(20);
        assertEquals("the maximum of one idle show is reached", 2, shows("inters"));
    }

    static int shows(String kind) {
        int n = 0;
        for (String call : Calls.log) if (call.equals(kind)) n++;
        return n;
    }

    @Test
    public void cooldownBlocksTheSameKeyUntilItsTimeIsUp() {
        GameAdManager manager = GameAdManager.getInstance();
        String key = "k" + System.nanoTime();
        assertFalse(manager.isInCooldown(AdType.INTERS_AD, key, false));
        assertFalse("a plain query records nothing", manager.isInCooldown(AdType.INTERS_AD, key, true));
        assertTrue(manager.isInCooldown(AdType.INTERS_AD, key, true));
        assertFalse(manager.isInCooldown(AdType.INTERS_AD, key + "x", true));
        assertFalse(manager.isInCooldown(AdType.BANNER_AD, key, true));
    }
}
