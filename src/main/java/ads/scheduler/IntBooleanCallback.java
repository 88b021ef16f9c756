/*
 * Callback interface that receives an integer id together with a boolean result.
 */
package ads.scheduler;

public interface IntBooleanCallback {
    void onResult(int id, boolean result);
}
