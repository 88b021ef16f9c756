package api;

/** A banner as the app drives it. */
public interface BannerAdApi {
    void load();

    void close();
}
