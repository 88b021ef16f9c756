/*
 * Runs a reward video end to end. Before each test a MakerBackend is started and the API host
 * system property is pointed at its URL. show() gives an AdRepository a pool of one channel and
 * asks it to show a video with the recording listener. until() pumps the main looper while
 * background work completes, and logged() reads event reporter log lines back. The tests compare
 * listener events, the backend's reward records and the leading words of those log lines.
 */
package ads.xiaomi.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import app.ads.AdInstance;
import app.ads2.AdRepository;
import app.ads2.RewardAdListener;
import backend.MakerBackend;
import com.google.gson.Gson;
import com.obvavo.ads.core.conf.AdChannelGameDTO;
import com.sdk.api.internal.NativeInvoker;
import error.AdapterError;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/** A reward video shown by the reward manager through its slot's SDK listener, its events reported. */
@RunWith(RobolectricTestRunner.class)
public class RewardVideoTest {
    /**
     * A fresh backend for each test, started in startBackend and stopped in stopBackend.
     */
    private MakerBackend backend;
    /**
     * A CopyOnWriteArrayList, because listener callbacks and the polling in until() can run on
     * different threads.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();
    private final RewardAdListener listener = new RewardAdListener() {
        public void onAdStarted(AdInstance ad) { events.add("shown"); }
        // rewardGranted comes from RewardAdListener, so the close event records whether a reward
        // had been granted by the time of the close.
        public void onAdClosed(AdInstance ad) { events.add("closed rewarded=" + rewardGranted); }
        public void onAdShowFailed(AdInstance ad, AdapterError e) { events.add("failed " + e.code); }
    };

    @Before
    public void startBackend() throws Exception {
        backend = MakerBackend.start();
        // The property is set before each test body runs, so anything that reads it during the
        // test sees this backend's URL.
        System.setProperty("obvavo.api.host", backend.url());
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /**
     * Polls up to 400 rounds, each idling the main looper and then sleeping 10 ms, so it waits
     * about four seconds at most. The final check is returned, so a condition met in the last
     * round still counts.
     */
    private static boolean until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return done.getAsBoolean();
    }

    /** Shows a video of the one channel [placementId] through a reward manager of the app. */
    private Activity show(String placementId) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdRepository manager = new AdRepository();
        // The channel is the only entry and has weight 1, so a weighted pick can only land on it.
        // An empty id gives the failing case.
        manager.loadAds(activity, List.of(new Gson().fromJson(
                "{\"id\":\"" + placementId + "\",\"adType\":\"reward_video_ad\",\"weight\":1}", AdChannelGameDTO.class)));
        manager.showRewardAd(activity, listener);
        return activity;
    }

    /**
     * Keeps the first two space-separated words of each line that contains part. For example, "2
     * reward-t ..." gives "2 reward-t", and a line with an empty second word gives "1 ".
     */
    private static List<String> logged(String tag, String part) {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(part)) lines.add(item.msg.split(" ")[0] + " " + item.msg.split(" ")[1]);
        }
        return lines;
    }

    @Test
    public void loadsShowsClicksAndClosesWithEachEventReported() throws Exception {
        show("reward-t");
        // Waits until the SDK lists a showing ad with this placement name.
        assertTrue(until(() -> NativeInvoker.showing.stream().anyMatch(ad -> "reward-t".equals(ad.placementName))));
        NativeInvoker.Ad ad = NativeInvoker.showing.get(NativeInvoker.showing.size() - 1);
        ad.click();
        ad.close();
        // Waits for both listener events and exactly one reward record at the backend.
        assertTrue(until(() -> events.size() == 2 && backend.rewards.size() == 1));
        assertEquals(List.of("shown", "closed rewarded=true"), events);
        // After the close the manager loads the next video ahead (a further 2).
        assertEquals(List.of("2 reward-t", "3 reward-t", "4 reward-t", "5 reward-t"),
                logged("AdEventReporter", "reward-t").subList(0, 4));
    }

    @Test
    public void aFailedLoadIsLoggedWithItsCodeAndTheVideoIsNotReady() throws Exception {
        // With an empty id the load fails, so the listener gets AD_NOT_READY. The SDK's own code
        // appears only in the analytics log.
        show("");
        assertTrue(until(() -> !events.isEmpty()));
        assertEquals(List.of("failed " + AdapterError.AD_NOT_READY.code), events);
        // Only one reporter line mentions REWARD: code 1 with an empty placement word.
        assertEquals(List.of("1 "), logged("AdEventReporter", "REWARD"));
        assertEquals(List.of("adError code=" + NativeInvoker.ERROR_NO_PLACEMENT), logged("AnalyticsHub", "adError"));
    }
}
