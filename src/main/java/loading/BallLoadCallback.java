package loading;

import com.zlrab.view.loading.BallZoomLoadView;

/** Kind 2 zooms the loading view's balls to the animation's fraction (0 to 1). */
public final class BallLoadCallback {
    public final BallZoomLoadView view;
    public final int kind;

    public BallLoadCallback(BallZoomLoadView view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    public void invoke(float fraction) {
        this.view.setScaleX(0.5f + fraction / 2);
        this.view.setScaleY(0.5f + fraction / 2);
    }
}
