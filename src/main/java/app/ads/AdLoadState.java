package app.ads;

/** Load state of an ad; NULL before anything was loaded. */
public enum AdLoadState {
    NULL
}
