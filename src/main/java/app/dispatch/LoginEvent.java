package app.dispatch;

import org.json.JSONException;
import org.json.JSONObject;

/** An answer of the user center: its data (a JSON string or a message) and its code. */
public final class LoginEvent {
    public final Object data;
    public final int code;

    /** A failure that carries no data. */
    public LoginEvent() {
        this(null, -1);
    }

    public LoginEvent(String data, int code) {
        this.data = data;
        this.code = code;
    }

    /** The data and the code as {"data":...,"code":...}. */
    public String getMessage() {
        JSONObject json = new JSONObject();
        try {
            json.put("data", data);
            json.put("code", code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
