package adcore;

import storage.image.OptionalHolder;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

/** A listener of the ad SDK for one ad of the app: the ad (held weakly) and the app's listener. */
public abstract class BaseBannerAd {
    public final Reference<Object> ref;
    public final OptionalHolder<Object> holder;

    public BaseBannerAd(Object owner, OptionalHolder<Object> holder) {
        this.ref = new WeakReference<>(owner);
        this.holder = holder;
    }
}
