package androidx.appcompat.app;

import android.view.View;

import app.compat.AppCompatHelper;

/**
 * The end action of the action-mode bar's fade-out (under its compiled name): hides the bar and
 * forgets the fade.
 */
public final class ActionModeFadeOutEnd implements Runnable {
    private final AppCompatHelper helper;
    private final int kind;

    public ActionModeFadeOutEnd(AppCompatHelper helper, int kind) {
        this.helper = helper;
        this.kind = kind;
    }

    @Override
    public void run() {
        ActionModeDelegate delegate = (ActionModeDelegate) helper.secondary;
        delegate.actionModeView.setVisibility(View.GONE);
        delegate.fadeAnim = null;
    }
}
