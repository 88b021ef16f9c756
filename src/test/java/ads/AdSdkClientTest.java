/*
 * Drives the ad SDK's invoker directly. It loads each ad type with a placement and checks which ad
 * class comes back, then shows interstitial and feed ads and records every listener callback in
 * events. Ad results arrive before load returns, so each test reads its loaded list right after
 * the call. The last entry of NativeInvoker.showing is the ad on screen, and its click and close
 * stand in for the user.
 */
package ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;

import com.sdk.api.internal.NativeInvoker;

import core.ContentInfoWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** Loading and showing ads through the ad SDK that the started app holds. */
@RunWith(RobolectricTestRunner.class)
public class AdSdkClientTest {
    /**
     * Callback names in arrival order, shared by both listeners below and compared whole at the
     * end of each test.
     */
    private final List<String> events = new ArrayList<>();

    /** Loads through the invoker the Application set up, as the adapters do. */
    private void load(int adType, String placement, NativeLoadListener listener) {
        // The returned application is discarded; the call is made for its effect alone.
        RuntimeEnvironment.getApplication();
        HashMap<String, Object> params = new HashMap<>();
        params.put("adType", adType);
        params.put("placementName", placement);
        // The invoker takes the method name and its arguments: the params map and a
        // CallbackDispatcher wrapping the listener.
        sdkinit.JsonUtil.nativeInvoker.apply(new Object[]{"loadAd", new Object[]{params, new CallbackDispatcher(listener, 1)}});
    }

    /**
     * Both listeners log shows, clicks, closes and failures under the same names, and log each
     * failure with its error code.
     */
    private final InterstitialListener interstitialListener = new InterstitialListener() {
        public void onClicked() { events.add("clicked"); }
        public void onClosed() { events.add("closed"); }
        public void onDestroy() { events.add("destroyed"); }
        public void onShowFailure(AdError adError) { events.add("failed " + adError.getErrorCode()); }
        public void onShowSuccess() { events.add("shown"); }
    };

    private final RewardedListener rewardedListener = new RewardedListener() {
        public void onClicked() { events.add("clicked"); }
        public void onClosed() { events.add("closed"); }
        public void onReward() { events.add("reward"); }
        public void onShowFailure(AdError adError) { events.add("failed " + adError.getErrorCode()); }
        public void onShowSuccess() { events.add("shown"); }
    };

    @Test
    public void interstitialLoadsTypedAndShowsInActivity() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<FullScreenAd> loaded = new ArrayList<>();
        load(0, "inters", new ContentInfoWrapper(new InterstitialLoadListener() {
            public void onFailure(AdError adError) { events.add("load failed"); }
            public void onLoaded(FullScreenAd ad) { loaded.add(ad); }
        }, 18));
        FullScreenAd ad = loaded.get(0);
        assertTrue(ad instanceof InterstitialAd);
        assertFalse(ad.isContainerRequired());
        ad.showInActivity(activity, interstitialListener);
        NativeInvoker.Ad shown = NativeInvoker.showing.get(NativeInvoker.showing.size() - 1);
        shown.click();
        shown.close();
        ad.destroy();
        // A show after destroy is refused: the listener gets onShowFailure with ERROR_DESTROYED
        // instead of a second "shown".
        ad.showInActivity(activity, interstitialListener);
        assertEquals(List.of("shown", "clicked", "closed", "destroyed", "failed " + NativeInvoker.ERROR_DESTROYED), events);
    }

    @Test
    public void feedAdNeedsAContainerAndShowsOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        List<FeedAd> loaded = new ArrayList<>();
        load(3, "feed", new ContentInfoWrapper(new FeedLoadListener() {
            public void onFailure(AdError adError) { events.add("load failed"); }
            public void onLoaded(FeedAd ad) { loaded.add(ad); }
        }, 17));
        FeedAd ad = loaded.get(0);
        assertTrue(ad.isContainerRequired());
        ContentInfoWrapper listener = new ContentInfoWrapper(rewardedListener, 19);
        // Before a container is set, the show fails with ERROR_NO_CONTAINER, so the first entry in
        // events is that failure.
        ad.show(listener);
        ad.setContainer(content);
        ad.setMute();
        ad.show(listener);
        // The show put exactly one view into the content. A third show is refused with
        // ERROR_SHOWN, and closing removes the view again, leaving zero children.
        assertEquals(1, content.getChildCount());
        ad.show(listener);
        NativeInvoker.showing.get(NativeInvoker.showing.size() - 1).close();
        assertEquals(0, content.getChildCount());
        assertEquals(List.of("failed " + NativeInvoker.ERROR_NO_CONTAINER, "shown",
                "failed " + NativeInvoker.ERROR_SHOWN, "closed"), events);
    }

    @Test
    public void loadsAreTypedBySdkTypeAndFailuresCarryTheirCode() {
        List<Object> results = new ArrayList<>();
        NativeLoadListener listener = new NativeLoadListener() {
            public void onFailure(AdError adError) { results.add(adError); }
            public void onLoaded(ArrayList<BaseAd> ads) { results.add(ads.get(0).getClass()); }
        };
        // Types 1 to 7 load in order, each with its own placement, and the results must be the
        // seven classes in the same order, so types 3 and 4 both give FeedAd.
        for (int adType = 1; adType <= 7; adType++) {
            load(adType, "p" + adType, listener);
        }
        // An empty placement name makes the load fail; this lands as the eighth result, an AdError
        // with ERROR_NO_PLACEMENT.
        load(5, "", listener);
        assertEquals(List.of(SplashAd.class, BannerAd2.class, FeedAd.class, FeedAd.class, RewardAd.class,
                InterstitialAd.class, FullScreenVideoAd.class), results.subList(0, 7));
        AdError error = (AdError) results.get(7);
        assertEquals(NativeInvoker.ERROR_NO_PLACEMENT, error.getErrorCode());
        // toString joins the code, the message and the SDK code; here both codes read 2001.
        assertEquals("errorCode: 2001, errorMsg: placement name is empty, sdkCode: 2001", error.toString());
    }
}
