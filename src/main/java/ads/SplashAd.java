/*
 * Ad type built for type code 2, adding nothing to BaseAd.
 */
package ads;

import core.ContentInfoWrapper;

public final class SplashAd extends BaseAd {
    public SplashAd(ContentInfoWrapper wrapper) {
        super(wrapper);
    }
}
