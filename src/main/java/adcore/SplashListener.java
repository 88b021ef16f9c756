package adcore;

/** Told what becomes of a splash ad. */
public interface SplashListener {
}
