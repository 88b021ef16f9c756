/*
 * Adds showing inside an Activity: the activity goes into the options map before show sends that
 * map to the delegate.
 */
package ads;

import android.app.Activity;

import core.ContentInfoWrapper;

public abstract class FullScreenAd extends BaseAd {
    public FullScreenAd(ContentInfoWrapper wrapper) {
        super(wrapper);
    }

    public final void showInActivity(Activity activity, InterstitialListener interstitialListener) {
        this.state.zone.put("activity", activity);
        super.show(new ContentInfoWrapper(interstitialListener, 19));
    }
}
