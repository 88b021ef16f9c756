package app.context;

import android.content.Context;

import com.obvavo.ads.component.ObvavoAdApplication;

/**
 * The application's context, for code that has none at hand.
 */
public final class AppContextHolder {

    private AppContextHolder() {
    }

    public static Context get() {
        return ObvavoAdApplication.instance;
    }
}
