/*
 * Serves the ad-space and game-control config from a JSON data file over HTTP on a free loopback
 * port, and records each click, show and reward report and each activation upload in public lists
 * that callers can inspect. Request bodies are read as URL-encoded forms, and later duplicate keys
 * overwrite earlier ones. Replies are JSON with code, msg and data. The ad-space route answers
 * code 1 when the data file has no list for the requested adType, and the threshold route answers
 * code 1 when the file has no reportThreshold.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the maker's backend (not the real server): a plain HTTP server on loopback. It
 * serves the ad-space config of an ad type and the game-control config from a data file
 * (default stubs/backend/maker_config.json) and keeps the click, show and reward reports it is sent;
 * it answers the attribution threshold (the data file's "reportThreshold") and keeps the vivo
 * activation uploads.
 * Point the app at it with the system property obvavo.api.host = {@link #url()}.
 */
public final class MakerBackend {
    public static final String PATH = "/motion/v1/app_pkg/";

    private final HttpServer server;
    private final JsonObject data;
    public final List<Map<String, String>> clicks = Collections.synchronizedList(new ArrayList<>());
    public final List<Map<String, String>> shows = Collections.synchronizedList(new ArrayList<>());
    public final List<Map<String, String>> rewards = Collections.synchronizedList(new ArrayList<>());
    /** The bodies of the vivo activation uploads, oldest first. */
    public final List<String> vivoUploads = Collections.synchronizedList(new ArrayList<>());

    private MakerBackend(JsonObject data) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext(PATH + "get_ad_space_config_v12", ex -> {
            String adType = form(ex).get("adType");
            JsonArray main = list("adSpace", adType);
            if (main == null) {
                answer(ex, 1, "no ad space for " + adType, null);
                return;
            }
            JsonObject out = new JsonObject();
            out.add("adSpace", main);
            out.add("backupAdSpace", list("backupAdSpace", adType));
            out.add("controls", data.get("controls"));
            answer(ex, 0, "success", out);
        });
        server.createContext(PATH + "get_game_control_conf", ex -> {
            form(ex);
            JsonObject out = new JsonObject();
            out.add("controls", data.get("controls"));
            answer(ex, 0, "success", out);
        });
        server.createContext(PATH + "ad_click_report", ex -> {
            clicks.add(form(ex));
            answer(ex, 0, "success", new JsonObject());
        });
        server.createContext(PATH + "ad_show_report", ex -> {
            shows.add(form(ex));
            answer(ex, 0, "success", new JsonObject());
        });
        server.createContext(PATH + "ad_reward_report", ex -> {
            rewards.add(form(ex));
            answer(ex, 0, "success", new JsonObject());
        });
        server.createContext(PATH + "get_report_threshold", ex -> {
            form(ex);
            JsonElement threshold = data.get("reportThreshold");
            JsonObject out = new JsonObject();
            out.addProperty("code", threshold == null ? 1 : 0);
            out.add("data", threshold);
            send(ex, out);
        });
        server.createContext("/mini/vivo/upload_user_data_V3", ex -> {
            vivoUploads.add(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            JsonObject out = new JsonObject();
            out.addProperty("code", 0);
            out.addProperty("msg", "success");
            send(ex, out);
        });
        server.start();
    }

    public static MakerBackend start() throws IOException {
        return start("stubs/backend/maker_config.json");
    }

    public static MakerBackend start(String dataFile) throws IOException {
        try (Reader in = Files.newBufferedReader(Paths.get(dataFile), StandardCharsets.UTF_8)) {
            return new MakerBackend(JsonParser.parseReader(in).getAsJsonObject());
        }
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private JsonArray list(String section, String adType) {
        JsonElement byType = data.get(section);
        if (byType == null || adType == null || !byType.getAsJsonObject().has(adType)) return null;
        return byType.getAsJsonObject().getAsJsonArray(adType);
    }

    private static Map<String, String> form(HttpExchange ex) throws IOException {
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> params = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return params;
    }

    private static void answer(HttpExchange ex, int code, String msg, JsonObject payload) throws IOException {
        JsonObject out = new JsonObject();
        out.addProperty("code", code);
        out.addProperty("msg", msg);
        out.add("data", payload);
        send(ex, out);
    }

    private static void send(HttpExchange ex, JsonObject out) throws IOException {
        byte[] bytes = new Gson().toJson(out).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }
}
