package E1;

import app.ads.GameAdManager;

/**
 * The game's banner request of one type, queued on the game screen's call queue. Two requests of
 * the same target and type are equal, so the queue holds each at most once.
 */
public final class BannerAction implements Runnable {
    public final Object target;
    public final int type;

    public BannerAction(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public void run() {
        GameAdManager.Companion.getInstance().showBanner();
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof BannerAction && ((BannerAction) other).target == target && ((BannerAction) other).type == type;
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(target) * 31 + type;
    }
}
