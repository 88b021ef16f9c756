/*
 * Full-screen ad built for type code 7 that can show in an Activity.
 */
package ads;

import core.ContentInfoWrapper;

public final class FullScreenVideoAd extends FullScreenAd {
    public FullScreenVideoAd(ContentInfoWrapper wrapper) {
        super(wrapper);
    }
}
