/*
 * Callback interface that delivers a single true or false outcome to its implementer.
 */
package ads.scheduler;

public interface BooleanCallback {
    void onResult(boolean result);
}
