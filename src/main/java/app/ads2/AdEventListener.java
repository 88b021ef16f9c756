/*
 * Two no-argument callbacks, onLoaded and onFailed, signalling how an ad load ended.
 */
package app.ads2;

public interface AdEventListener {

    void onLoaded();

    void onFailed();

}
