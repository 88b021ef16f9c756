package manager;

import request.AdRequestManager;

/** Where the ad code finds its shared managers. */
public final class AdManagerHolder {
    private AdManagerHolder() {
    }

    public static AdRequestManager getRequestManager() {
        return AdRequestManager.INSTANCE;
    }
}
