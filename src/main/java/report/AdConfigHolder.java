/*
 * Sends attribution events to the Gravity analytics SDK through one lazily made instance. report,
 * reportEvent and reportAdExposure all end in track, with the event name and the AdConfig's
 * parameter map. getUuid reads the stored vivo id from the obvavoConf store.
 */
package report;

import cn.gravity.android.GravityEngineSDK;

import com.obvavo.ads.component.ObvavoAdApplication;

import org.json.JSONObject;

import storage.image.AdConfig;
import storage.image.ConfigStore;

/**
 * The attribution report sink ("vivo_report" events): each event and its parameters go to the
 * analytics SDK; getUuid gives the install's vivo id.
 */
public final class AdConfigHolder {
    private static AdConfigHolder instance;

    private final GravityEngineSDK sdk;

    private AdConfigHolder(GravityEngineSDK sdk) {
        this.sdk = sdk;
    }

    public static synchronized AdConfigHolder getInstance() {
        if (instance == null) {
            // The instance is made on the first call only; synchronized, so concurrent first
            // callers share one SDK object. ObvavoAdApplication.instance must already be set.
            instance = new AdConfigHolder(new GravityEngineSDK(ObvavoAdApplication.instance.getPackageName(), false));
        }
        return instance;
    }

    public static AdConfigHolder open() {
        return getInstance();
    }

    public void reportEvent(String eventName, AdConfig params) {
        // The JSONObject is built from the map's entries at this moment, so an empty AdConfig
        // sends an empty object.
        sdk.track(eventName, new JSONObject(params.values));
    }

    public void report(String eventName, AdConfig params) {
        reportEvent(eventName, params);
    }

    public void reportAdExposure(String eventName, AdConfig params) {
        reportEvent(eventName, params);
    }

    public String getUuid() {
        // The result is an empty string when MMKV is not initialised or no id was stored.
        return ConfigStore.get("obvavoConf").getString("vivo_uuid");
    }
}
