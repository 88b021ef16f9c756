package app.ads;

/** The app-side handle of one ad: every listener call names the ad by it. */
public interface AdInstance {
    String getPlacementId();

    AdType getAdType();
}
