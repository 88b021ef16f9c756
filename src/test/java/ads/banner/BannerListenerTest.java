/*
 * Loads a banner through the SDK invoker with a BannerListener bound to a BannerAdInstance. It
 * then checks that the banner lands in the instance's view, and that each show, click, close and
 * failed load reaches both the app's callback and the AdEventReporter log.
 */
package ads.banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.ViewGroup;

import ads.CallbackDispatcher;
import app.ads.AdInstance;
import app.ads.AdType;
import app.ads2.AdLoadCallback;
import com.hnsy.zgxqqfds.mi.R;
import com.obvavo.ads.BannerAd;
import com.sdk.api.internal.NativeInvoker;
import core.ContentInfoWrapper;
import error.AdapterError;
import request.AdCallbackHolder;
import sdkinit.JsonUtil;
import storage.image.AdConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** The SDK's banner listener: a loaded banner shown in the banner view, its events reported. */
@RunWith(RobolectricTestRunner.class)
public class BannerListenerTest {
    private final List<String> events = new ArrayList<>();

    /**
     * Builds the config, the callback that logs into events, and the instance, then loads through
     * the invoker; the load result is handled before this returns.
     */
    private BannerAdInstance load(Activity activity, String placementId) {
        AdConfig config = new AdConfig();
        config.put("ad_placement_id", placementId);
        config.put("adType", AdType.BANNER_AD);
        AdCallbackHolder options = new AdCallbackHolder();
        options.listener.value = new AdLoadCallback() {
            public void onAdLoaded(AdInstance ad) { events.add("loaded"); }
            public void onAdFailed(AdInstance ad, AdapterError e) { events.add("failed " + e.code); }
            public void onImpression(AdInstance ad) { events.add("shown"); }
            public void onAdClicked(AdInstance ad) { events.add("clicked"); }
            public void onAdClosed(AdInstance ad) { events.add("closed"); }
        };
        BannerAdInstance state = new BannerAdInstance(activity, new BannerAd(activity, config), options, config);
        HashMap<String, Object> params = new HashMap<>();
        params.put("adType", 1);
        params.put("placementName", placementId);
        // The dispatcher wraps a ContentInfoWrapper around the BannerListener, which forwards into
        // state.
        Object[] args = {params, new CallbackDispatcher(new ContentInfoWrapper(new BannerListener(state), 16), 1)};
        JsonUtil.nativeInvoker.apply(new Object[]{"loadAd", args});
        return state;
    }

    @Test
    public void showsInTheBannerViewAndReportsEachEvent() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BannerAdInstance state = load(activity, "banner2");
        // The instance's nativeAd is a view group that holds the one shown banner.
        assertEquals(1, ((ViewGroup) state.nativeAd).getChildCount());
        assertNotNull(activity.findViewById(R.id.obvavo_banner_container));
        NativeInvoker.Ad ad = NativeInvoker.showing.get(NativeInvoker.showing.size() - 1);
        ad.click();
        ad.close();
        // A second load with an empty placement name produces the failure entry. No "loaded" ever
        // appears, so onAdLoaded is not reached on this path.
        load(activity, "");
        List<String> codes = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AdEventReporter")) {
            // Only this test's banners: an earlier test's game screen may still be preloading.
            if (item.msg.contains(" " + AdType.BANNER_AD + " ")) codes.add(item.msg.split(" ")[0]);
        }
        assertEquals(List.of("shown", "clicked", "closed", "failed " + NativeInvoker.ERROR_NO_PLACEMENT), events);
        // There are five reporter lines for four callbacks: the codes are the first word of each
        // banner line, in logged order.
        assertEquals(List.of("3", "2", "4", "5", "1"), codes);
    }
}
