/*
 * Builds a BannerAd view with its adapter and a callback that logs into events, then loads and
 * attaches the view in either order. The first test shows that binding waits for attachment, and
 * that a close tears the banner down after the looper runs. The second shows two loads that reach
 * onAdFailed: one whose result the listener takes back, and one with an empty placement.
 */
package ads.xiaomi.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.ViewGroup;

import app.ads.AdInstance;
import app.ads2.AdLoadCallback;
import com.obvavo.ads.BannerAd;
import com.sdk.api.internal.NativeInvoker;
import error.AdapterError;
import request.AdCallbackHolder;
import storage.image.AdConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** A banner loaded through its adapter and shown once its view is on screen. */
@RunWith(RobolectricTestRunner.class)
public class BannerAdapterTest {
    private final List<String> events = new ArrayList<>();

    /**
     * Replaced by each call to banner, so a later load goes to the newest adapter.
     */
    private BannerAdapter adapter;
    /** Set when the listener takes a loaded banner back (clears the adapter's loaded flag). */
    private boolean takeBack;

    private BannerAd banner(Activity activity, String placementId) {
        AdConfig config = new AdConfig();
        config.put("ad_placement_id", placementId);
        BannerAd bannerAd = new BannerAd(activity, config);
        AdCallbackHolder builder = new AdCallbackHolder();
        builder.listener.value = new AdLoadCallback() {
            public void onAdLoaded(AdInstance ad) {
                events.add("loaded");
                // Clearing loaded inside onAdLoaded makes the adapter treat the banner as not
                // ready.
                if (takeBack) adapter.loaded = false;
            }
            public void onAdFailed(AdInstance ad, AdapterError e) { events.add("failed " + e.code); }
            public void onImpression(AdInstance ad) { events.add("shown"); }
            public void onAdClicked(AdInstance ad) { events.add("clicked"); }
            public void onAdClosed(AdInstance ad) { events.add("closed"); }
        };
        adapter = new BannerAdapter(activity, config, bannerAd, builder);
        return bannerAd;
    }

    @Test
    public void bindsWhenAttachedAndTearsDownAfterClose() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BannerAd bannerAd = banner(activity, "banner1");
        // Loading before attachment only logs "loaded"; adding the view to the content then binds
        // the banner as its single child.
        adapter.load();
        assertEquals(List.of("loaded"), events);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(bannerAd);
        assertEquals(1, bannerAd.getChildCount());
        NativeInvoker.Ad ad = NativeInvoker.showing.get(NativeInvoker.showing.size() - 1);
        ad.click();
        ad.close();
        // The teardown after close needs a second of main-looper time, after which the view has no
        // children.
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        assertEquals(0, bannerAd.getChildCount());
        assertEquals(List.of("loaded", "shown", "clicked", "closed"), events);
    }

    @Test
    public void aBannerTakenBackOnLoadAndAFailedLoadReachTheListenerAsErrors() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        takeBack = true;
        BannerAd bannerAd = banner(activity, "banner3");
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(bannerAd);
        // Attached first, then loaded with takeBack set: the listener sees "loaded" and then
        // AD_NOT_READY, and no banner is added.
        adapter.load();
        assertEquals(0, bannerAd.getChildCount());
        // A new adapter with an empty placement fails with ERROR_NO_PLACEMENT.
        banner(activity, "");
        adapter.load();
        assertEquals(List.of("loaded", "failed " + AdapterError.AD_NOT_READY.code,
                "failed " + NativeInvoker.ERROR_NO_PLACEMENT), events);
    }
}
