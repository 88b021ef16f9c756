package storage.image;

import android.os.Handler;
import android.os.Looper;

/** The app's handler on the main thread. */
public final class MainHandler {
    public static Handler handler;

    public static void post(Runnable task) {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        handler.post(task);
    }
}
