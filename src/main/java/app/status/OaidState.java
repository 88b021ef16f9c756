package app.status;

/**
 * A state of the device-id lookup, as passed to a StatusListener.
 */
public final class OaidState {
}
