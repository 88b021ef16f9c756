package app.ads;

/** How far the mis-touch interstitial has got: not started, or its first show asked for. */
public enum MisTouchStage {
    NULL,
    FIRST
}
