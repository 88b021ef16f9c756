package storage.image;

import ads.FullScreenAd;
import ads.scheduler.UserCenterCallback;
import ads.xiaomi.adapter.BannerAdapter;
import app.dispatch.LoginEvent;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.obvavo.ads.BannerAd;

import java.util.function.Consumer;

/**
 * Kind 2 hands a cancelled sign-in (its LoginEvent) to the login's callback (first). Kind 3 shows a banner's loaded ad (second) in the container handed to accept, put into the
 * banner view. Kind 4 keeps the layout params handed to accept in the holder given as second.
 */
public final class ChannelEvent implements Consumer<Object> {
    public final int kind;
    public final Object first;
    public final Object second;

    public ChannelEvent(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public void accept(Object obj) {
        switch (this.kind) {
            case 2:
                ((UserCenterCallback) this.first).onCancel((LoginEvent) obj);
                return;
            case 3: {
                BannerAdapter adapter = (BannerAdapter) this.first;
                FullScreenAd ad = (FullScreenAd) this.second;
                FrameLayout container = (FrameLayout) obj;
                BannerAd bannerAd = (BannerAd) adapter.adInstance;
                if (container.getParent() instanceof ViewGroup) {
                    ((ViewGroup) container.getParent()).removeView(container);
                }
                bannerAd.addView(container);
                container.setVisibility(View.VISIBLE);
                ad.setContainer(container);
                ad.showInActivity(adapter.activity, adapter);
                return;
            }
            default:
                ((OptionalHolder<Object>) this.second).value = obj;
        }
    }
}
