/*
 * Tests a native ad adapter under Robolectric. Each test builds an adapter around one fixed ad
 * instance and a listener that adds one string per callback to the events list. It then drives
 * load and show and compares the recorded sequence. The first test follows a full run from load
 * through a click and a close on the ad the SDK is showing. The second test checks which error
 * code show reports in each state, and what a load with an empty placement reports.
 */
package ads.xiaomi.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;

import app.ads.AdInstance;
import app.ads.AdType;
import com.sdk.api.internal.NativeInvoker;
import error.AdapterError;
import listener.NativeAdListener;
import request.AdRequestBuilder;
import storage.image.AdConfig;
import storage.image.OptionalHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** A native ad loaded and shown through its adapter and the ad SDK of the started app. */
@RunWith(RobolectricTestRunner.class)
public class NativeAdAdapterTest {
    /**
     * JUnit makes a new test object for each test, so this list starts empty in each test and
     * collects only that test's callbacks.
     */
    private final List<String> events = new ArrayList<>();
    /**
     * The instance every adapter here reports with. Its placement id stays "native1" even when the
     * config passed to adapter() holds another id.
     */
    private final AdInstance instance = new AdInstance() {
        public String getPlacementId() { return "native1"; }
        public AdType getAdType() { return AdType.NATIVE_AD; }
    };

    /**
     * Puts the placement id under "ad_placement_id" in the config and sets a recording listener on
     * the builder. A failure is recorded as "failed " plus the error code, so tests can compare
     * codes as plain strings.
     */
    private NativeAdAdapter adapter(Activity activity, String placementId) {
        AdConfig config = new AdConfig();
        config.put("ad_placement_id", placementId);
        AdRequestBuilder builder = new AdRequestBuilder();
        builder.listener.value = new NativeAdListener() {
            public void onAdLoaded(AdInstance ad) { events.add("loaded"); }
            public void onShown(AdInstance ad) { events.add("shown"); }
            public void onAdClicked(AdInstance ad) { events.add("clicked"); }
            public void onAdClosed(AdInstance ad) { events.add("closed"); }
            public void onAdFailed(AdInstance ad, AdapterError error) { events.add("failed " + error.code); }
        };
        return new NativeAdAdapter(activity, config, instance, builder);
    }

    @Test
    public void loadsShowsClicksAndClosesInTheContent() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        NativeAdAdapter adapter = adapter(activity, "native1");
        // Load alone already adds one child to the activity content, yet isShowing stays false
        // until show is called.
        adapter.load();
        assertEquals(1, content.getChildCount());
        assertFalse(adapter.isShowing());
        adapter.show();
        assertTrue(adapter.isShowing());
        // The last entry in NativeInvoker.showing is taken as the ad this adapter has just shown.
        NativeInvoker.Ad ad = NativeInvoker.showing.get(NativeInvoker.showing.size() - 1);
        ad.click();
        ad.close();
        // Runs one second of main looper time, so work posted by click and close runs before the
        // checks.
        ShadowLooper.idleMainLooper(1000, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertFalse(adapter.isShowing());
        // The content's first child holds a container whose own child is emptied on close, while
        // the outer views stay attached.
        assertEquals(0, ((ViewGroup) ((ViewGroup) content.getChildAt(0)).getChildAt(0)).getChildCount());
        assertEquals(List.of("loaded", "shown", "clicked", "closed"), events);
    }

    @Test
    public void showReportsNotReadyShowingNoContainerAndLoadFailures() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NativeAdAdapter adapter = adapter(activity, "native1");
        // Traced against the expected list: show before load gives AD_NOT_READY, and show after
        // load adds "loaded" and "shown". Forcing loaded back to true while the ad still shows
        // gives AD_SHOWING, and an empty nativeContainer gives CONTAINER_MISSING.
        adapter.show();
        adapter.load();
        adapter.show();
        adapter.loaded = true;
        adapter.show();
        adapter.nativeContainer = OptionalHolder.empty();
        adapter.show();
        // An empty placement id makes the load fail with the SDK's ERROR_NO_PLACEMENT code,
        // recorded in the same events list after the show failures.
        NativeAdAdapter failing = adapter(activity, "");
        failing.load();
        assertEquals(List.of("failed " + AdapterError.AD_NOT_READY.code, "loaded", "shown",
                "failed " + AdapterError.AD_SHOWING.code, "failed " + AdapterError.CONTAINER_MISSING.code,
                "failed " + NativeInvoker.ERROR_NO_PLACEMENT), events);
    }
}
