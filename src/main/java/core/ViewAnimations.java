package core;

import android.view.View;

import java.util.WeakHashMap;

/**
 * The animators of views, one per view (androidx.core's ViewCompat under another name).
 */
public final class ViewAnimations {
    public static WeakHashMap<View, ViewPropertyAnimator> viewAnimators;

    private ViewAnimations() {
    }

    public static ViewPropertyAnimator animate(View view) {
        if (viewAnimators == null) {
            viewAnimators = new WeakHashMap<>();
        }
        ViewPropertyAnimator animator = viewAnimators.get(view);
        if (animator == null) {
            animator = new ViewPropertyAnimator(view);
            viewAnimators.put(view, animator);
        }
        return animator;
    }
}
