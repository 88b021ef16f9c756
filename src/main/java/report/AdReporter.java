package report;

import org.json.JSONObject;

/**
 * Takes one JSON reply of a caller.
 */
public interface AdReporter {
    void report(JSONObject result);
}
