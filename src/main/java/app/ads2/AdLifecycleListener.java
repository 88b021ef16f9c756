/*
 * Three no-argument methods: onLoaded and onFailed callbacks plus show.
 */
package app.ads2;

public interface AdLifecycleListener {

    void onLoaded();

    void onFailed();

    void show();
}
