package androidx.appcompat.app;

import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.view.ActionMode;
import androidx.core.view.ViewPropertyAnimatorCompat;

/**
 * The action-mode state of an AppCompat delegate (AppCompatDelegateImpl's, whose class is
 * package-private): the sub-decor, the mode popup and the runnable that shows it, the window, the
 * mode bar and its fade, the callback and the current mode.
 */
public class ActionModeDelegate {
    public ViewGroup subDecor;
    public Object actionModePopup;
    public Window window;
    public Runnable showActionModePopup;
    public View actionModeView;
    public ViewPropertyAnimatorCompat fadeAnim;
    public Object appCompatCallback;
    public ActionMode actionMode;
}
