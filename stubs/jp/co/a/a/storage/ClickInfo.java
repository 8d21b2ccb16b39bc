/*
 * Stand-in for the analytics sensor SDK's event part (ClickInfo), a part of the SDK that no registry serves
 * (the SDK's own storage classes DatabaseHelper, DeviceInfo and SQLiteEventBuffer are in src/main).
 * It sends nothing over the network.
 */
package jp.co.a.a.storage;

import org.json.JSONObject;

/** The click of one event, kept as a JSON object. */
final class ClickInfo {
    final JSONObject values;

    ClickInfo(JSONObject values) {
        this.values = values;
    }

    static ClickInfo parse(String text) {
        JSONObject values = PageParams.json(text);
        return values == null ? null : new ClickInfo(values);
    }

    String serialize() {
        return values.toString();
    }
}
