package androidx.appcompat.widget;

import android.graphics.Typeface;

/**
 * A font-load callback of appcompat's text helper (an R8 name that no library serves), written
 * with the members its callers use.
 */
public class K_2 {
    /** The font could not be loaded; the text keeps its typeface. */
    public void b() {
    }

    /** The font was loaded. */
    public void c(Typeface typeface) {
    }
}
