package request;

import ads.BaseAd;

/** Sets request options on a loaded ad before it is shown. */
public final class AdRequestManager {
    public static final AdRequestManager INSTANCE = new AdRequestManager();

    private AdRequestManager() {
    }

    /** Whether the SDK may count an accidental touch as a click, sent with the show params. */
    public static void setMisJudge(BaseAd ad, boolean misJudge) {
        ad.state.zone.put("misJudge", misJudge);
    }
}
