/*
 * Receives either one loaded FeedAd or the AdError describing a failure.
 */
package ads;

public interface FeedLoadListener {
    void onFailure(AdError adError);

    void onLoaded(FeedAd feedAd);
}
