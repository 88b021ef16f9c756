package app.dispatch;

/**
 * Takes a value handed on by a posted SwitchRunnable (type 1).
 */
public interface ValueConsumer {
    void accept(Object value);
}
