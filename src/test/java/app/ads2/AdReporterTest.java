/*
 * Tests how ad events are reported. Listeners and the reporter send show, click and reward reports
 * to a LoopbackBackend and write lines under the "AdReporter" and "AnalyticsHub" tags, which the
 * tests read back through ShadowLog. Each test checks that the backend gets one report per ad
 * while every event is logged. The last test checks the order in which the weighted picker
 * chooses.
 */
package app.ads2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.ads.AdInstance;
import app.ads.AdType;
import error.AdapterError;
import storage.image.RefreshContinuation;
import storage.image.WeightedPicker;

@RunWith(RobolectricTestRunner.class)
public class AdReporterTest {
    @Rule
    public final LoopbackBackend server = new LoopbackBackend();

    /**
     * Polls up to 100 × 50 ms = 5 s and returns true as soon as a line starts with message. The
     * prefix match ignores trailing details such as an error text.
     */
    static boolean logged(String message) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AdReporter")) {
                if (item.msg.startsWith(message)) return true;
            }
            Thread.sleep(50);
        }
        return false;
    }

    @Test
    public void anInterstitialReportsItsFirstShowAndClickAndLogsEach() throws Exception {
        AdInstance ad = new AdInstance() {
            public String getPlacementId() { return "inters-a"; }
            public AdType getAdType() { return AdType.INTERSTITIAL_AD; }
        };
        AbstractInterstitialAdListener listener = new AbstractInterstitialAdListener() { };
        // Both calls of onShown and both click callbacks are logged to analytics, yet the backend
        // counts below show one show and one click.
        listener.onShown(ad);
        listener.onShown(ad);
        listener.onClicked(ad);
        listener.onAdClicked(ad);
        listener.reportDismiss(ad);
        listener.onAdFailed(ad, AdapterError.AD_NOT_READY);
        assertTrue(logged("interstitial_ad inters-a show:success"));
        assertTrue(logged("interstitial_ad inters-a click:success"));
        // The extra 200 ms give any late duplicate report time to reach the backend before the
        // counts are read.
        Thread.sleep(200);
        assertEquals(1, server.backend.shows.size());
        assertEquals(1, server.backend.clicks.size());
        Map<String, String> show = server.backend.shows.get(0);
        assertEquals("inters-a", show.get("placementId"));
        assertEquals("com.hnsy.zgxqqfds.mi", show.get("id"));
        StringBuilder events = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AnalyticsHub")) events.append(item.msg).append(';');
        // Each call adds one entry. The AD_NOT_READY failure is logged with code -1001, the ad
        // type, source "adapter" and the message "ad not ready".
        assertEquals("s_Interstitial;s_Interstitial;c_Interstitial;c_Interstitial;dm_inters;"
                + "adError code=-1001 adType=interstitial_ad source=adapter message=ad not ready extra=null;",
                events.toString());
    }

    @Test
    public void aNativeAdReportsItsFirstShowAndClickAndLogsEach() throws Exception {
        AdInstance ad = new AdInstance() {
            public String getPlacementId() { return "native-a"; }
            public AdType getAdType() { return AdType.NATIVE_AD; }
        };
        // The NativeAdListener is built with 0 and its start callback does nothing, so only the
        // show and click logging shows.
        NativeAdListener listener = new NativeAdListener(0) {
            public void onAdStarted(AdInstance ad) { }
        };
        listener.onShown(ad);
        listener.onShown(ad);
        listener.onAdClicked(ad);
        listener.onAdClicked(ad);
        // A separate AbstractNativeAdListener logs its show as s_Native_auto, and the backend
        // count below still reads one show.
        new AbstractNativeAdListener() { }.onShown(ad);
        assertTrue(logged("native_ad native-a show:success"));
        assertTrue(logged("native_ad native-a click:success"));
        Thread.sleep(200);
        assertEquals(1, server.backend.shows.size());
        assertEquals(1, server.backend.clicks.size());
        StringBuilder events = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AnalyticsHub")) events.append(item.msg).append(';');
        assertEquals("s_Native;s_Native;c_Native;c_Native;s_Native_auto;", events.toString());
    }

    @Test
    public void adErrorsAreLoggedWithTheirType() {
        AdInstance ad = new AdInstance() {
            public String getPlacementId() { return "banner-a"; }
            // A null ad type is logged as "errorAdType", as the expected line shows.
            public AdType getAdType() { return null; }
        };
        new NoOpAdManager().onAdError(ad, AdapterError.INACTIVATED);
        assertEquals("adError code=-1004 adType=errorAdType source=adapter message=inactivated extra=null",
                ShadowLog.getLogsForTag("AnalyticsHub").get(0).msg);
    }

    @Test
    public void aRewardIsReportedOnceAndLoggedEachTime() throws Exception {
        AdInstance ad = new AdInstance() {
            public String getPlacementId() { return "reward-a"; }
            public AdType getAdType() { return AdType.REWARD_VIDEO_AD; }
        };
        RewardAdListener listener = new RewardAdListener() { };
        // Two rewards for the same ad give one backend report but two analytics lines.
        listener.onAdRewarded(ad);
        listener.onAdRewarded(ad);
        // Waits for the first reward report, then 200 ms more, so a second report would have time
        // to arrive.
        for (int i = 0; i < 100 && server.backend.rewards.isEmpty(); i++) Thread.sleep(50);
        Thread.sleep(200);
        assertEquals(1, server.backend.rewards.size());
        assertEquals("reward_video_ad", server.backend.rewards.get(0).get("adType"));
        assertEquals(2, ShadowLog.getLogsForTag("AnalyticsHub").size());
    }

    @Test
    public void aReportToAnAbsentBackendIsLoggedAsFailed() throws Exception {
        // After the stop, the report's connection failure is logged, and its message is matched by
        // prefix.
        server.backend.stop();
        AdReporter.get().reportClick("banner-a", "banner");
        assertTrue(logged("banner banner-a click:failed:Failed to connect"));
    }

    @Test
    public void weightedChoiceIsSmoothAndProportional() {
        List<RefreshContinuation> entries = new ArrayList<>();
        entries.add(new RefreshContinuation("a", 3));
        entries.add(new RefreshContinuation("b", 1));
        // Weights 3 and 1 give six a's and two b's over eight picks, spread rather than grouped.
        // The order matches a running score per entry: each pick adds every weight, takes the
        // highest score with ties to the first entry, then subtracts the total 4. The scores go a3
        // b1 → a, a2 b2 → a, a1 b3 → b, a4 b0 → a, and the cycle repeats. An empty list picks
        // null.
        WeightedPicker<String> picker = new WeightedPicker<>(new ArrayList<>(entries));
        StringBuilder picks = new StringBuilder();
        for (int i = 0; i < 8; i++) picks.append(picker.pick());
        assertEquals("aabaaaba", picks.toString());
        assertEquals(null, new WeightedPicker<String>(new ArrayList<>()).pick());
    }
}
