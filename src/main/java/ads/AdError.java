/*
 * Holds error details as a string-keyed map inside an AdZone and formats them as text. An instance
 * is built either empty for a given type or from a map that a callback receives. getErrorCode
 * turns the stored "errorCode" value into an int, getErrorMsg and getSdkCode read string fields,
 * and toString joins whichever fields are present. BaseAd also uses an instance only as a holder
 * for the options that show sends.
 */
package ads;

import android.text.TextUtils;

import core.AdZone;

import java.util.HashMap;
import java.util.Map;

public final class AdError {
    public final AdZone zone;
    public final int type;

    /**
     * Both branches build the same empty zone, so the type passed here only affects toString,
     * which prints the fields only for type 0 and otherwise falls back to Object.toString.
     */
    public AdError(int type) {
        this.type = type;
        switch (this.type) {
            case 1:
                this.zone = new AdZone(21);
                return;
            default:
                this.zone = new AdZone(21);
                return;
        }
    }

    /**
     * Errors built from a callback map always get type 0, so toString prints their fields.
     */
    public AdError(Map map) {
        this.type = 0;
        this.zone = new AdZone(21, map);
    }

    public final void setDefaultError() {
        this.zone.put("errorCode", 2011);
    }

    public final int getErrorCode() {
        Object value;
        // The read holds the backing HashMap's monitor, so it only excludes code that also
        // synchronizes on that same map.
        synchronized ((HashMap) this.zone.values) {
            value = ((HashMap) this.zone.values).get("errorCode");
        }
        if (value == null) {
            return -1;
        }
        // The checks run in order: Integer, then a numeric String, then Boolean as 1 or 0.
        // Anything else, or an unparseable string, gives -1; for example "42" gives 42, TRUE gives
        // 1, "abc" gives -1 and a Double gives -1.
        if (Integer.TYPE.isAssignableFrom(value.getClass()) || Integer.class.isAssignableFrom(value.getClass())) {
            return ((Integer) value).intValue();
        }
        if (String.class.isAssignableFrom(value.getClass())) {
            try {
                return Integer.parseInt((String) value);
            } catch (Throwable ignored) {
                // not a number, try the remaining types
            }
        }
        if (Boolean.TYPE.isAssignableFrom(value.getClass()) || Boolean.class.isAssignableFrom(value.getClass())) {
            return ((Boolean) value).booleanValue() ? 1 : 0;
        }
        return -1;
    }

    public final String getErrorMsg() {
        return this.zone.getString("errorMsg", null);
    }

    public final String getSdkCode() {
        return this.zone.getString("sdkCode", "");
    }

    public final String toString() {
        switch (this.type) {
            case 0:
                // Each sdk field is added only when it is non-empty; for example code 5 with no
                // message and sdkCode "x" gives "errorCode: 5, errorMsg: null, sdkCode: x".
                String text = "errorCode: " + getErrorCode() + ", errorMsg: " + getErrorMsg();
                String sdkCode = getSdkCode();
                if (!TextUtils.isEmpty(sdkCode)) {
                    text = text + ", sdkCode: " + sdkCode;
                }
                String sdkMsg = this.zone.getString("sdkMsg", "");
                if (!TextUtils.isEmpty(sdkMsg)) {
                    text = text + ", sdkMsg: " + sdkMsg;
                }
                String sdkCode2 = this.zone.getString("sdkCode2", "");
                if (!TextUtils.isEmpty(sdkCode2)) {
                    text = text + ", sdkCode2: " + sdkCode2;
                }
                String sdkMsg2 = this.zone.getString("sdkMsg2", "");
                if (!TextUtils.isEmpty(sdkMsg2)) {
                    return text + ", sdkMsg2: " + sdkMsg2;
                }
                return text;
            default:
                return super.toString();
        }
    }
}
