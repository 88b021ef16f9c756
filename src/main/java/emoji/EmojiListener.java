package emoji;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

import app.compat.AppCompatHelper;
import app.dispatch.SwitchRunnable;
import support.TaskHolder;

/**
 * Runs OAID bind tasks off the caller's thread.
 */
public final class EmojiListener {
    private static final ExecutorService executor = Executors.newCachedThreadPool(task -> {
        Thread thread = new Thread(task, "oaid-bind");
        thread.setDaemon(true);
        return thread;
    });

    private EmojiListener() {
    }

    /** Runs the bind task helper as SwitchRunnable type 5; false when the executor refuses it. */
    public static boolean submit(AppCompatHelper helper) {
        try {
            executor.execute(new SwitchRunnable(5, helper, null));
            return true;
        } catch (RejectedExecutionException e) {
            return false;
        }
    }
}
