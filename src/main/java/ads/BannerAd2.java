/*
 * Ad type built for type code 1, adding nothing to BaseAd.
 */
package ads;

import core.ContentInfoWrapper;

public final class BannerAd2 extends BaseAd {
    public BannerAd2(ContentInfoWrapper wrapper) {
        super(wrapper);
    }
}
