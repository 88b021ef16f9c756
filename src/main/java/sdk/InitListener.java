package sdk;

/** Told when the ad SDK has been initialised, and whether it succeeded. */
public interface InitListener {
    void onInitFinished(boolean success);
}
