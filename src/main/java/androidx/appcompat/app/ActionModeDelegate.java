package androidx.appcompat.app;

import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.view.ActionMode;

/**
 * The action-mode state of an AppCompat delegate (AppCompatDelegateImpl's, whose class is
 * package-private, under its compiled field names): sub-decor t, popup p and its runnable q, window
 * e, mode bar o, its fade r, callback g, current mode n.
 */
public class ActionModeDelegate {
    public ViewGroup t;
    public Object p;
    public Window e;
    public Runnable q;
    public View o;
    public core.ViewPropertyAnimator r;
    public Object g;
    public ActionMode n;
}
