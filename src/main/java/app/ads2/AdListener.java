/*
 * Callback pair for an ad request: a failure, or a boolean result.
 */
package app.ads2;

public interface AdListener {
    void onFailed();

    void onResult(boolean result);
}
