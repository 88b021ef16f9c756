package json;

import common.JsonProvider;

/** Makes the JSON provider that AppHelper keeps. */
public final class JsonUtil {
    public static JsonProvider create() {
        return new JsonProvider();
    }
}
