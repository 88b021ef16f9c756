package ads.task;

import ads.FullScreenAd;
import ads.banner.BannerAdInstance;
import ads.banner.BannerListener;
import ads.scheduler.ResourceWrapper;
import ads.scheduler.UserInfoCallback;
import ads.xiaomi.adapter.InterstitialAdAdapter;
import app.ads2.AdLoadCallback;
import app.ads2.RewardAdListener;
import app.nativead.BaseNativeAd;
import com.obvavo.xiaomiAdapter.ad.MiAdLoader;
import layout.LayoutHelper;
import rewardad.AdSlot;
import events.UserInfo;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.function.Consumer;

/**
 * Kind 13 shows an interstitial's loaded ad (handed to accept): its centred frame goes over the
 * activity's content and the ad is shown in the frame's ad container. Kind 14 tells a reward
 * video's listener (handed to accept) that the video is on screen (onAdStarted; its onAdShown, the
 * reward, comes with the SDK's onReward). Kinds 15 (native ad view)
 * and 16 (native icon view) put the view's ad layout into its frame (handed to accept). Kind 7
 * tells a banner's listener (handed to accept) that showing the banner threw: error code 7.
 * Kind 8 (a sign-in of MiLoginHandler) keeps the user info it gets in the ResourceWrapper (owner).
 */
public final class AgreementResultCallback implements Consumer<Object>, UserInfoCallback {
    public final Object owner;
    public final int kind;

    public AgreementResultCallback(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void accept(Object obj) {
        if (this.kind == 7) {
            BannerAdInstance state = (BannerAdInstance) ((BannerListener) this.owner).ref.get();
            ((AdLoadCallback) obj).onAdFailed(state.nativeAd, MiAdLoader.buildXiaomiAdapterError(7, null, "show failed"));
            return;
        }
        if (this.kind == 15 || this.kind == 16) {
            ((BaseNativeAd<?>) this.owner).adLoader.attach((FrameLayout) obj);
            return;
        }
        if (this.kind == 14) {
            AdSlot adSlot = (AdSlot) this.owner;
            ((RewardAdListener) obj).onAdStarted(adSlot.adInstance);
            return;
        }
        InterstitialAdAdapter adapter = (InterstitialAdAdapter) this.owner;
        FullScreenAd ad = (FullScreenAd) obj;
        FrameLayout frame = (FrameLayout) adapter.containerHolder.value;
        FrameLayout layer = LayoutHelper.findContentFrame(adapter.activity, 2);
        if (frame != null && layer != null) {
            if (frame.getParent() instanceof ViewGroup) {
                ((ViewGroup) frame.getParent()).removeView(frame);
            }
            layer.addView(frame, new FrameLayout.LayoutParams(-1, -1));
            frame.setVisibility(View.VISIBLE);
            ad.setContainer((ViewGroup) frame.getChildAt(0));
        }
        ad.showInActivity(adapter.activity, adapter);
    }

    @Override
    public void onUserInfo(UserInfo userInfo) {
        ((ResourceWrapper) this.owner).tertiary = userInfo;
    }
}
