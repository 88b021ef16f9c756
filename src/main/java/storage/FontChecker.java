package storage;

import android.content.Context;

import java.io.File;

/**
 * Whether a font face file is present in the app's fonts folder.
 */
public final class FontChecker {
    private FontChecker() {
    }

    public static boolean hasFont(Context context, String face) {
        return context != null && new File(new File(context.getFilesDir(), "fonts"), face).isFile();
    }
}
