/*
 * Creates an interstitial adapter around an AdInstance of type INTERS_AD and a listener that logs
 * into events, then loads and shows it over the activity content. One test follows a full show,
 * click and close, with the layer emptied after the looper runs. The other shows that a repeated
 * show and an empty placement reach onAdFailed with their SDK codes.
 */
package ads.xiaomi.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;

import app.ads.AdInstance;
import app.ads.AdType;
import app.ads2.AbstractInterstitialAdListener;
import com.sdk.api.internal.NativeInvoker;
import error.AdapterError;
import request.InterstitialRequestBuilder;
import storage.image.AdConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** An interstitial loaded and shown over the content through its adapter. */
@RunWith(RobolectricTestRunner.class)
public class InterstitialAdAdapterTest {
    private final List<String> events = new ArrayList<>();

    private InterstitialAdAdapter adapter(Activity activity, String placementId) {
        AdConfig config = new AdConfig();
        config.put("ad_placement_id", placementId);
        InterstitialRequestBuilder builder = new InterstitialRequestBuilder();
        builder.listener.value = new AbstractInterstitialAdListener() {
            public void onAdLoaded(AdInstance ad) { events.add("loaded"); }
            public void onShown(AdInstance ad) { events.add("shown"); }
            public void onAdClicked(AdInstance ad) { events.add("clicked"); }
            public void reportDismiss(AdInstance ad) { events.add("closed"); }
            public void onAdFailed(AdInstance ad, AdapterError e) { events.add("failed " + e.code); }
        };
        // A minimal AdInstance that answers only its placement and the interstitial type.
        AdInstance instance = new AdInstance() {
            public String getPlacementId() { return placementId; }
            public AdType getAdType() { return AdType.INTERS_AD; }
        };
        // Each call builds a new request builder and listener, all logging into the shared events
        // list.
        return new InterstitialAdAdapter(activity, config, instance, builder);
    }

    @Test
    public void showsOverTheContentAndIsRemovedAfterClose() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        InterstitialAdAdapter adapter = adapter(activity, "inters1");
        // A show before any load adds nothing to events, which starts with "loaded".
        adapter.show();
        adapter.load();
        adapter.show();
        assertTrue(adapter.isShowing());
        // The adapter's layer is the content's first child, and it holds the ad view.
        ViewGroup layer = (ViewGroup) content.getChildAt(0);
        assertEquals(1, layer.getChildCount());
        NativeInvoker.Ad ad = NativeInvoker.showing.get(NativeInvoker.showing.size() - 1);
        ad.click();
        ad.close();
        // A second of looper time lets the close finish: the adapter stops showing and the layer
        // empties.
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        assertFalse(adapter.isShowing());
        assertEquals(0, layer.getChildCount());
        assertEquals(List.of("loaded", "shown", "clicked", "closed"), events);
    }

    @Test
    public void aSecondShowAndAFailedLoadReachTheListenerWithTheirCodes() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        InterstitialAdAdapter adapter = adapter(activity, "inters2");
        adapter.load();
        adapter.show();
        // The repeated show is refused and reported as ERROR_SHOWN through onAdFailed.
        adapter.show();
        // A fresh adapter with an empty placement fails its load with ERROR_NO_PLACEMENT.
        adapter(activity, "").load();
        assertEquals(List.of("loaded", "shown", "failed " + NativeInvoker.ERROR_SHOWN,
                "failed " + NativeInvoker.ERROR_NO_PLACEMENT), events);
    }
}
