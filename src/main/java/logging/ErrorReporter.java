package logging;

import android.util.Log;

/**
 * Reports an unexpected error to the log.
 */
public final class ErrorReporter {
    private ErrorReporter() {
    }

    public static void report(Throwable error) {
        Log.e("ErrorReporter", "unexpected error", error);
    }
}
