/*
 * Ad type built for type codes 3 and 4, adding nothing to BaseAd.
 */
package ads;

import core.ContentInfoWrapper;

public final class FeedAd extends BaseAd {
    public FeedAd(ContentInfoWrapper wrapper) {
        super(wrapper);
    }
}
