package ads.task;

import ads.FullScreenAd;
import ads.SplashAd;
import ads.scheduler.ResourceWrapper;
import ads.scheduler.UserInfoCallback;
import ads.scheduler.UserSignatureCallback;
import ads.xiaomi.adapter.NativeAdAdapter;
import app.account.LoginInfo;
import app.dispatch.LoginEvent;
import app.gamecallback.LoginResultHandler;
import com.obvavo.cocosplayer.component.GameV2Activity;
import events.UserInfo;

import core.ContentInfoWrapper;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.function.Consumer;

/**
 * Shows a loaded native ad: the ad's own container (the value handed to accept) goes into the
 * native container on screen, both become visible and the ad is shown in it. showSplashAd shows a
 * banner's loaded ad (first) in its container (second); the banner listener (owner) is told of
 * the show. As a user-center callback of ResourceWrapper (owner) for the game screen (first), it
 * stores the user info or the login it gets in the wrapper, which answers the handler (second);
 * none is a failure.
 */
public final class AgreementAuthCallback implements Consumer<Object>, UserInfoCallback, UserSignatureCallback {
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

    @Override
    public void onUserInfo(UserInfo userInfo) {
        ResourceWrapper wrapper = (ResourceWrapper) this.owner;
        LoginResultHandler handler = (LoginResultHandler) this.second;
        if (userInfo == null) {
            handler.onFailure(new LoginEvent("not login", -1));
            return;
        }
        wrapper.tertiary = userInfo;
        wrapper.getUserInfo((GameV2Activity) this.first, handler);
    }

    @Override
    public void onSignature(LoginInfo loginInfo) {
        ResourceWrapper wrapper = (ResourceWrapper) this.owner;
        LoginResultHandler handler = (LoginResultHandler) this.second;
        if (loginInfo == null || !loginInfo.isComplete()) {
            handler.onFailure(new LoginEvent("not login", -1));
            return;
        }
        wrapper.secondary = loginInfo;
        wrapper.getUserSignature((GameV2Activity) this.first, handler);
    }
}
