/*
 * Stand-in for the analytics sensor SDK's event part (LinkData), a part of the SDK that no registry serves
 * (the SDK's own storage classes DatabaseHelper, DeviceInfo and SQLiteEventBuffer are in src/main).
 * It sends nothing over the network.
 */
package jp.co.a.a.storage;

import org.json.JSONException;
import org.json.JSONObject;

/** Key/value pairs of one event, kept as a JSON object. */
final class LinkData {
    final JSONObject values;

    LinkData(JSONObject values) {
        this.values = values;
    }

    /** Returns null for an empty or malformed text. */
    static LinkData parse(String text) {
        if (text == null || text.length() == 0) {
            return null;
        }
        try {
            return new LinkData(new JSONObject(text));
        } catch (JSONException e) {
            return null;
        }
    }

    JSONObject toJson() {
        return values;
    }
}
