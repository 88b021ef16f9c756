/*
 * Runs a local MakerBackend that serves a config with a report window and a threshold, points the
 * app's API host at it, and counts the report events the analytics SDK logs. Each test starts with
 * an install time of now, and the reports helper polls the log while idling the main looper. The
 * upload tests switch the platform id, then restore it along with the attempt count and the host
 * in finally, because all three are static and shared across tests.
 */
package ads.scheduler;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.obvavo.cocosplayer.component.GameV2Activity;

import com.obvavo.ads.component.ObvavoAdApplication;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.time.Duration;

import analytics.AnalyticsHub;
import backend.MakerBackend;
import kotlin.Lazy;
import storage.image.ConfigStore;

/**
 * Ad events counted against the backend's threshold, and the vivo activation upload. Waits with
 * AdEventManager (AppCompatHelper.record) and VivoReporter; the upload test sets
 * UserDataUploader.attempts, which nothing in the app sets.
 */
@RunWith(RobolectricTestRunner.class)
public class VivoReportTest {
    static MakerBackend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        File data = File.createTempFile("config", ".json");
        // reportThreshold 2 is what the first test meets: one interstitial event reports nothing,
        // and the second reports.
        Files.write(data.toPath(), "{\"controls\":[{\"key\":\"vivoReportWindowTime\",\"value\":\"3600000\"}],\"reportThreshold\":2}".getBytes());
        backend = MakerBackend.start(data.getPath());
        // Tests that redirect the host put this URL back when they finish.
        System.setProperty("obvavo.api.host", backend.url());
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Before
    public void installedJustNow() {
        ConfigStore.get("obvavoConf").putLong("f_i_t_k", System.currentTimeMillis());
    }

    /** How many "vivo_report" events with this adAction went out, after waiting up to want. */
    static int reports(String action, int want) throws InterruptedException {
        int n = 0;
        // Up to 40 rounds of 50 ms, about two seconds. The count restarts each round because the
        // log is cumulative, so a result of 0 means the whole wait passed without a match.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            n = 0;
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GravityEngineSDK")) {
                if (item.msg.equals("vivo_report {\"adAction\":\"" + action + "\"}")) n++;
            }
            if (n >= want) break;
            Thread.sleep(50);
        }
        return n;
    }

    @Test
    public void interstitialShowsReportOnceWhenTheirCountReachesTheThreshold() throws Exception {
        AnalyticsHub hub = AnalyticsHub.getInstance();
        hub.logEvent("s_Interstitial");
        assertEquals(0, reports("s_Interstitial", 1));
        hub.logEvent("s_Interstitial");
        assertEquals(1, reports("s_Interstitial", 1));
        hub.logEvent("s_Interstitial");
        hub.logEvent("s_Interstitial");
        // Four events, but still one report while waiting for two: the report goes out only once.
        assertEquals("once per install", 1, reports("s_Interstitial", 2));
    }

    @Test
    public void theDelayReportGoesOutAfterThresholdSecondsOfPlay() throws Exception {
        // Constructed and discarded, for the construction alone.
        new AdEventManager();
        Robolectric.buildActivity(GameV2Activity.class).setup();
        assertEquals(0, reports("delayReport", 1));
        // No report right after the activity starts; after three seconds of looper time there is
        // one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(1, reports("delayReport", 1));
    }

    @Test
    public void nothingIsReportedOutsideTheWindow() throws Exception {
        // An install time two days back lies outside the window, so even three events, past the
        // threshold, report nothing.
        ConfigStore.get("obvavoConf").putLong("f_i_t_k", System.currentTimeMillis() - 2 * 24 * 3600 * 1000L);
        for (int i = 0; i < 3; i++) AnalyticsHub.getInstance().logEvent("s_Interstitial");
        assertEquals(0, reports("s_Interstitial", 1));
    }

    @Test
    public void theActivationIsUploadedOnceAndOnlyOnVivoPlatforms() throws Exception {
        // The uploader comes out of the lazy startup value; getValue creates it if needed.
        UserDataUploader uploader = (UserDataUploader) ((Lazy<?>) UserDataUploader.startupValue).getValue();
        int platform = ObvavoAdApplication.platformId;
        uploader.attempts = 5;
        try {
            ObvavoAdApplication.platformId = 1;
            // Platform 1 logs no "report:valid". Platform 4 uploads once, and a further call only
            // logs "report:finished", leaving one upload on the backend.
            uploader.uploadTask.report();
            assertEquals(0, reports("report:valid", 1));
            ObvavoAdApplication.platformId = 4;
            uploader.uploadTask.report();
            assertEquals(1, reports("report:success", 1));
            uploader.uploadTask.report();
            assertEquals(1, reports("report:finished", 1));
            assertEquals(1, backend.vivoUploads.size());
            // The upload carries the uuid that the config store holds.
            assertEquals(true, backend.vivoUploads.get(0).contains(ConfigStore.get("obvavoConf").getString("vivo_uuid")));
        } finally {
            uploader.attempts = 0;
            ObvavoAdApplication.platformId = platform;
        }
    }

    @Test
    public void anUploadThatOutlastsItsTenSecondsIsReportedAsFailed() throws Exception {
        UserDataUploader uploader = (UserDataUploader) ((Lazy<?>) UserDataUploader.startupValue).getValue();
        int platform = ObvavoAdApplication.platformId;
        uploader.attempts = 5;
        // A backend that takes the request and never answers.
        try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            // Port 0 takes a free port. The socket never accepts, so the connection is queued but
            // no reply ever comes.
            System.setProperty("obvavo.api.host", "http://127.0.0.1:" + silent.getLocalPort());
            ObvavoAdApplication.platformId = 4;
            uploader.uploadTask.report();
            assertEquals(1, reports("sendData", 1));
            // Ten seconds of real time pass before the failure is expected.
            Thread.sleep(10_000);
            assertEquals(1, reports("report:failed", 1));
        } finally {
            System.setProperty("obvavo.api.host", backend.url());
            uploader.attempts = 0;
            ObvavoAdApplication.platformId = platform;
        }
    }
}
