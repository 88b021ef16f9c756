/*
 * Holds an ssoId/uid pair plus an int kind that only changes how toString renders it. Kind 0
 * prints a Letter-style string, kind 1 prints a RomInfo-style string, and any other kind falls
 * back to Object.toString. toJson writes the two fields under the keys "ssoid" and "uid".
 * isComplete needs both fields non-empty.
 */
package app.account;

import android.text.TextUtils;

import platformnames.AdPlatformNames;

import org.json.JSONException;
import org.json.JSONObject;

public final class LoginInfo {
    public final int kind;

    public String ssoId;
    public String uid;

    /**
     * The no-arg constructor fixes kind at 1, so toString takes the RomInfo branch.
     */
    public LoginInfo() {
        kind = 1;
    }

    public LoginInfo(String ssoId, String uid, int kind) {
        this.kind = kind;
        this.ssoId = ssoId;
        this.uid = uid;
    }

    public boolean isComplete() {
        // Both null and "" count as missing, so a pair with only one field set is incomplete.
        return !TextUtils.isEmpty(this.uid) && !TextUtils.isEmpty(this.ssoId);
    }

    public String toJson() {
        JSONObject json = new JSONObject();
        try {
            // The JSON key is spelled "ssoid" in lower case, unlike the field name.
            json.put("ssoid", this.ssoId);
            json.put("uid", this.uid);
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 0: {
                return "<Letter envelop=" + this.ssoId + " body=" + this.uid + ">";
            }
            case 1: {
                return AdPlatformNames.appendTail(new StringBuilder("RomInfo{name=").append(this.ssoId).append(", version="), this.uid, "}");
            }
        }
        return super.toString();
    }
}
