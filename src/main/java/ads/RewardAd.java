/*
 * Ad type built for type code 5, adding nothing to BaseAd.
 */
package ads;

import core.ContentInfoWrapper;

public final class RewardAd extends BaseAd {
    public RewardAd(ContentInfoWrapper wrapper) {
        super(wrapper);
    }
}
