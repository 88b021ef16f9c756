package network;

// Callback with one result value.
public interface ActionCallback {
    void onResult(Object result);
}
