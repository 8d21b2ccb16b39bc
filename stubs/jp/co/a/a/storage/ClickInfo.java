/*
 * Stand-in for the analytics sensor SDK's event part (ClickInfo), a part of the SDK that no registry serves
 * (the SDK's own storage classes DatabaseHelper, DeviceInfo and SQLiteEventBuffer are in src/main).
 * It sends nothing over the network.
 */
package jp.co.a.a.storage;

import org.json.JSONException;
import org.json.JSONObject;

/** Key/value pairs of one event, kept as a JSON object. */
final class ClickInfo {
    final JSONObject values;

    ClickInfo(JSONObject values) {
        this.values = values;
    }

    /** Returns null for an empty or malformed text. */
    static ClickInfo parse(String text) {
        if (text == null || text.length() == 0) {
            return null;
        }
        try {
            return new ClickInfo(new JSONObject(text));
        } catch (JSONException e) {
            return null;
        }
    }

    String serialize() {
        return values.toString();
    }
}
