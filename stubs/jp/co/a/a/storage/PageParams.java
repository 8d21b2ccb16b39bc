/*
 * Stand-in for the analytics sensor SDK's event part (PageParams), a part of the SDK that no registry serves
 * (the SDK's own storage classes DatabaseHelper, DeviceInfo and SQLiteEventBuffer are in src/main).
 * It sends nothing over the network.
 */
package jp.co.a.a.storage;

import org.json.JSONException;
import org.json.JSONObject;

/** Key/value pairs of one event, kept as a JSON object. */
final class PageParams {
    final JSONObject values;

    PageParams(JSONObject values) {
        this.values = values;
    }

    /** The JSON object of a stored text; null for an empty or malformed one. */
    static JSONObject json(String text) {
        try {
            return text == null || text.length() == 0 ? null : new JSONObject(text);
        } catch (JSONException e) {
            return null;
        }
    }

    static PageParams parse(String text) {
        JSONObject values = json(text);
        return values == null ? null : new PageParams(values);
    }

    String serialize() {
        return values.toString();
    }
}
