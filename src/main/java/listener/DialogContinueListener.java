package listener;

import android.view.View;
import android.view.ViewGroup;

import dialog.DialogState;

/**
 * The continue button of the no-network dialog: removes the dialog so the game goes on, and lets
 * it be shown again.
 */
public final class DialogContinueListener implements View.OnClickListener {
    public final DialogState state;
    public final View dialogView;

    public DialogContinueListener(DialogState state, View dialogView) {
        this.state = state;
        this.dialogView = dialogView;
    }

    @Override
    public void onClick(View view) {
        if (dialogView.getParent() instanceof ViewGroup) {
            ((ViewGroup) dialogView.getParent()).removeView(dialogView);
        }
        state.shown = false;
    }
}
