package core;

import android.view.View;

/** Binds to a view and lets it go again. */
public interface ViewBinder {
    void bindView(View view);

    void unbind();
}
