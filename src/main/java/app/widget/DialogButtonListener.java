package app.widget;

import android.app.Dialog;
import android.view.View;

import app.support.ContentCallback;

/**
 * A dialog button: kind 0 closes the dialog held by the holder, then runs the action.
 */
public final class DialogButtonListener implements View.OnClickListener {
    public final int kind;
    public final ContentCallback dialogHolder;
    public final Runnable action;

    public DialogButtonListener(int kind, ContentCallback dialogHolder, Runnable action) {
        this.kind = kind;
        this.dialogHolder = dialogHolder;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        ((Dialog) dialogHolder.value).dismiss();
        action.run();
    }
}
