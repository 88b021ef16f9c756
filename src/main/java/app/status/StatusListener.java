package app.status;

/**
 * Told of state changes of the device-id lookup.
 */
public interface StatusListener {
    void onStateChanged(OaidState state, boolean changed);

    boolean isSkipped(OaidState state);
}
