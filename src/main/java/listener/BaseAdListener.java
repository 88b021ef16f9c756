package listener;

import app.ads.AdInstance;
import error.AdapterError;

/** Told when an ad fails to load or show. */
public interface BaseAdListener {
    void onAdFailed(AdInstance adInstance, AdapterError error);
}
