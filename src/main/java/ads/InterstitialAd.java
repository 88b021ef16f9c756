/*
 * Full-screen ad built for type code 6 that can show in an Activity.
 */
package ads;

import core.ContentInfoWrapper;

public final class InterstitialAd extends FullScreenAd {
    public InterstitialAd(ContentInfoWrapper wrapper) {
        super(wrapper);
    }
}
