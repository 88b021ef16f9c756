/*
 * Receives either one loaded full-screen ad or the AdError describing a failure.
 */
package ads;

public interface InterstitialLoadListener {
    void onFailure(AdError adError);

    void onLoaded(FullScreenAd fullScreenAd);
}
