/*
 * Tests the interstitial session. session() builds a session whose config holds the placement id
 * and the INTERS_AD type. It links the session to its InterstitialAd through ad.api and installs a
 * listener that records each callback. reported() collects the first word of every AdEventReporter
 * log line, and the tests compare both sequences.
 */
package ads.xiaomi.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;

import app.ads.AdInstance;
import app.ads.AdType;
import app.ads.InterstitialAd;
import app.ads2.AbstractInterstitialAdListener;
import com.sdk.api.internal.NativeInvoker;
import error.AdapterError;
import storage.image.AdConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** A feed interstitial loaded and shown through its session, with its events reported. */
@RunWith(RobolectricTestRunner.class)
public class XiaomiAdSessionTest {
    /**
     * Shared by every session a test builds, so callbacks from two sessions land in one ordered
     * list.
     */
    private final List<String> events = new ArrayList<>();

    private XiaomiAdSession session(Activity activity, String placementId) {
        AdConfig config = new AdConfig();
        config.put("ad_placement_id", placementId);
        config.put("adType", AdType.INTERS_AD);
        InterstitialAd ad = new InterstitialAd();
        XiaomiAdSession session = new XiaomiAdSession(activity, config, ad);
        // The ad and the session refer to each other, and the link is made before the listener is
        // installed.
        ad.api = session;
        // getAdData().value.value is where the session keeps its listener. Replacing it lets the
        // test record every callback the session makes.
        session.getAdData().value.value = new AbstractInterstitialAdListener() {
            public void onLoaded(AdInstance a) { events.add("loaded"); }
            public void onShown(AdInstance a) { events.add("shown"); }
            public void onClicked(AdInstance a) { events.add("clicked"); }
            public void reportDismiss(AdInstance a) { events.add("closed"); }
            public void onAdLoadFailed(AdInstance a, AdapterError e) { events.add("failed " + e.code); }
        };
        return session;
    }

    private List<String> reported() {
        List<String> codes = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AdEventReporter")) {
            // Keeps only the first space-separated word of each line, the event code the tests
            // compare.
            codes.add(item.msg.split(" ")[0]);
        }
        return codes;
    }

    @Test
    public void loadsShowsAndReportsEachEvent() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        XiaomiAdSession session = session(activity, "feed1");
        // The session is not ready before a load and is ready right after this synchronous
        // successful one.
        assertFalse(session.isReady());
        session.loadAd();
        assertTrue(session.isReady());
        // fetchAd shows the loaded ad: the content gains one child and isShown turns true.
        session.fetchAd();
        assertTrue(session.isShown());
        assertEquals(1, content.getChildCount());
        // A second loadAd while the ad shows. The last assertion counts exactly one SDK load for
        // "feed1", so this call does not reach the SDK again.
        session.loadAd();
        NativeInvoker.Ad ad = NativeInvoker.showing.get(NativeInvoker.showing.size() - 1);
        // The show parameters handed to the SDK carry misJudge as false.
        assertEquals(Boolean.FALSE, ad.showParams.get("misJudge"));
        ad.click();
        ad.close();
        // Closing removes the ad view from the content and clears isShown.
        assertEquals(0, content.getChildCount());
        assertFalse(session.isShown());
        assertEquals(List.of("loaded", "shown", "clicked", "closed"), events);
        // The codes match the events one for one: 2 for loaded, 3 for shown, 4 for clicked and 5
        // for closed.
        assertEquals(List.of("2", "3", "4", "5"), reported());
        assertEquals(1, NativeInvoker.loads.stream().filter(p -> "feed1".equals(p.get("placementName"))).count());
    }

    @Test
    public void failedLoadAndSecondShowReachTheListenerWithTheirCodes() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // With an empty id the load fails with ERROR_NO_PLACEMENT and is reported as code 1.
        XiaomiAdSession session = session(activity, "");
        session.loadAd();
        assertFalse(session.isReady());
        XiaomiAdSession shown = session(activity, "feed2");
        // A fetchAd before any load adds neither an event nor a code. Then the load gives "loaded"
        // and 2, the first show gives "shown" and 3, and the second show fails with ERROR_SHOWN,
        // reported as 1.
        shown.fetchAd();
        shown.loadAd();
        shown.fetchAd();
        shown.fetchAd();
        assertEquals(List.of("failed " + NativeInvoker.ERROR_NO_PLACEMENT, "loaded", "shown",
                "failed " + NativeInvoker.ERROR_SHOWN), events);
        assertEquals(List.of("1", "2", "3", "1"), reported());
    }
}
