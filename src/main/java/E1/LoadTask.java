package E1;

/** Where a Java caller of the bridge gets the outcome of an ad it asked for. */
public interface LoadTask {
    void onResult(boolean success);
}
