package sync;

/**
 * A deferred result handler that {@link PendingCallback} runs.
 */
public interface Callback {
    void run();
}
