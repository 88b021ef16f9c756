package util;

import com.google.gson.Gson;

/** JSON text of the app's data objects. */
public final class JsonUtil {
    private static final Gson GSON = new Gson();

    public static String toJson(Object value) {
        return GSON.toJson(value);
    }
}
