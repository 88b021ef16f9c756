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

    @Test
    public void bindsWhenAttachedAndTearsDownAfterClose() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdConfig config = new AdConfig();
        config.put("ad_placement_id", "banner1");
        BannerAd bannerAd = new BannerAd(activity, config);
        AdCallbackHolder builder = new AdCallbackHolder();
        builder.listener.value = new AdLoadCallback() {
            public void onAdLoaded(AdInstance ad) { events.add("loaded"); }
            public void onAdFailed(AdInstance ad, AdapterError e) { events.add("failed " + e.code); }
            public void onImpression(AdInstance ad) { events.add("shown"); }
            public void onAdClicked(AdInstance ad) { events.add("clicked"); }
            public void onAdClosed(AdInstance ad) { events.add("closed"); }
        };
        BannerAdapter adapter = new BannerAdapter(activity, config, bannerAd, builder);
        adapter.load();
        assertEquals(List.of("loaded"), events);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(bannerAd);
        assertEquals(1, bannerAd.getChildCount());
        NativeInvoker.Ad ad = NativeInvoker.showing.get(NativeInvoker.showing.size() - 1);
        ad.click();
        ad.close();
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        assertEquals(0, bannerAd.getChildCount());
        assertEquals(List.of("loaded", "shown", "clicked", "closed"), events);
    }
}
