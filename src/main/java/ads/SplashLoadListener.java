/*
 * Receives either one loaded SplashAd or the AdError describing a failure.
 */
package ads;

public interface SplashLoadListener {
    void onFailure(AdError adError);

    void onLoaded(SplashAd splashAd);
}
