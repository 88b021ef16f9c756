package app.nativead;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import adapi.AdApiFactory;
import ads.config.NativeIconConfig;
import app.ads.AdInstance;
import app.ads.AdLoadResult;
import app.ads.AdType;
import app.ads.LoadedAd;
import error.AdapterError;
import listener.NativeAdListener;
import request.AdRequestBuilder;
import storage.image.AdConfig;

@RunWith(RobolectricTestRunner.class)
public class NativeAdViewsTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<AdapterError> errors = new ArrayList<>();
    private final NativeAdListener listener = new NativeAdListener() {
        public void onAdFailed(AdInstance ad, AdapterError error) { errors.add(error); }
        public void onAdLoaded(AdInstance ad) { }
        public void onShown(AdInstance ad) { }
        public void onAdClicked(AdInstance ad) { }
        public void onAdClosed(AdInstance ad) { }
    };

    private AdConfig config(AdType type, String id) {
        AdConfig config = new AdConfig();
        config.put("adType", type);
        config.put("ad_placement_id", id);
        return config;
    }

    private static boolean inContent(View view, Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v == content) return true;
        }
        return false;
    }

    @Test
    public void aNativeAdViewIsAddedToTheContentShownAndRemoved() {
        AdLoadResult ad = new AdLoadResult(activity, config(AdType.NATIVE_AD, "native-a"));
        NativeAdView view = (NativeAdView) ad.api;
        view.getAdConfig().listener.value = listener;
        assertSame(ad, view.getAdInstance());
        assertTrue(inContent(view.getContainerHolder().value, activity));

        ad.api.load();
        assertTrue(inContent(view.getAdView(), activity));
        assertFalse(ad.api.isShowing());
        ad.api.show();
        assertTrue(ad.api.isShowing());
        assertEquals(List.of(AdapterError.INACTIVATED), errors);

        ad.api.close();
        assertFalse(inContent(view.getAdView(), activity));
    }

    @Test
    public void aNativeIconViewShowsInItsOwnLayerAndLeavesOnDestroy() {
        LoadedAd ad = new LoadedAd();
        ad.api = AdApiFactory.get(activity).createNativeIconAdApi(activity, config(AdType.NATIVE_ICON_AD, "icon-a"), ad);
        ((NativeIconConfig) ((NativeIconAdView) ad.api).getAdConfig()).listener.value = listener;
        assertEquals("icon-a", ad.getPlacementId());

        ad.api.requestAd();
        ad.api.showAd();
        assertTrue(ad.api.isViewVisible());
        View frame = ((NativeIconAdView) ad.api).getContainerHolder().value;
        assertTrue(inContent(frame, activity));

        ad.api.destroy();
        assertNull(frame.getParent());
        assertEquals(List.of(AdapterError.INACTIVATED), errors);
    }
}
