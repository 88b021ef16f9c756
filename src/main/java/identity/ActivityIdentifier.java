package identity;

import android.app.Activity;

import app.oaid.OaidHelper2;
import app.oaid.OaidInfo;

/** Reads the device's advertising identifier (OAID) through the activity that is set. */
public final class ActivityIdentifier {
    public static Activity activity;

    public final int code;
    public final String identifier;

    private ActivityIdentifier(int code, String identifier) {
        this.code = code;
        this.identifier = identifier;
    }

    /** Code 0 with the OAID, or -1 with "" when there is no activity or no OAID. */
    public static ActivityIdentifier fetch() {
        OaidInfo info = OaidHelper2.fetchOaidInfo(activity);
        return info == null ? new ActivityIdentifier(-1, "") : new ActivityIdentifier(0, info.getId());
    }
}
