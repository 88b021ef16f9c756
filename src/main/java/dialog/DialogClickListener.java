package dialog;

import android.app.Activity;
import android.view.View;

/**
 * Clicks on the no-network dialog: kind 0 is its background, which takes the click so it does
 * not reach the game below; kind 1 is the quit button, which closes the screen.
 */
public final class DialogClickListener implements View.OnClickListener {
    public final DialogState state;
    public final int kind;

    public DialogClickListener(DialogState state, int kind) {
        this.state = state;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 1) {
            ((Activity) state.activity).finish();
        }
    }
}
