package cn.gravity.android;

import android.util.Log;

import org.json.JSONObject;

/**
 * Stand-in for the GravityEngine analytics SDK (not the real SDK): an instance for one access
 * token; track writes the event and its properties to the log under the tag "GravityEngineSDK".
 */
public final class GravityEngineSDK {
    private final String token;
    private final boolean autoTrack;

    public GravityEngineSDK(String token, boolean autoTrack) {
        this.token = token;
        this.autoTrack = autoTrack;
    }

    public boolean isAutoTrackEnabled() {
        return autoTrack;
    }

    public String getToken() {
        return token;
    }

    public void track(String eventName, JSONObject properties) {
        Log.i("GravityEngineSDK", eventName + " " + properties);
    }
}
