package ads.task;

import ads.FullScreenAd;
import ads.SplashAd;
import ads.xiaomi.adapter.NativeAdAdapter;

import core.ContentInfoWrapper;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.function.Consumer;

/**
 * Shows a loaded native ad: the ad's own container (the value handed to accept) goes into the
 * native container on screen, both become visible and the ad is shown in it. showSplashAd shows a
 * banner's loaded ad (first) in its container (second); the banner listener (owner) is told of
 * the show.
 */
public final class AgreementAuthCallback implements Consumer<Object> {
    public final Object owner;
    public final Object first;
    public final Object second;

    public AgreementAuthCallback(Object owner, Object first, Object second) {
        this.owner = owner;
        this.first = first;
        this.second = second;
    }

    public void showSplashAd() {
        SplashAd ad = (SplashAd) this.first;
        ad.setContainer((ViewGroup) this.second);
        ad.show(new ContentInfoWrapper(this.owner, 19));
    }

    @Override
    public void accept(Object obj) {
        NativeAdAdapter adapter = (NativeAdAdapter) this.owner;
        FrameLayout nativeContainer = (FrameLayout) this.first;
        FullScreenAd ad = (FullScreenAd) this.second;
        FrameLayout adContainer = (FrameLayout) obj;
        if (adContainer.getParent() instanceof ViewGroup) {
            ((ViewGroup) adContainer.getParent()).removeView(adContainer);
        }
        nativeContainer.addView(adContainer);
        adContainer.setVisibility(View.VISIBLE);
        nativeContainer.setVisibility(View.VISIBLE);
        ad.setContainer(adContainer);
        ad.showInActivity(adapter.activity, adapter);
    }
}
