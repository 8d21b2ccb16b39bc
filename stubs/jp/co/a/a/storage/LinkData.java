/*
 * Stand-in for the analytics sensor SDK's event part (LinkData), a part of the SDK that no registry serves
 * (the SDK's own storage classes DatabaseHelper, DeviceInfo and SQLiteEventBuffer are in src/main).
 * It sends nothing over the network.
 */
package jp.co.a.a.storage;

import org.json.JSONObject;

/** The link of one event, kept as a JSON object. */
final class LinkData {
    final JSONObject values;

    LinkData(JSONObject values) {
        this.values = values;
    }

    static LinkData parse(String text) {
        JSONObject values = PageParams.json(text);
        return values == null ? null : new LinkData(values);
    }

    JSONObject toJson() {
        return values;
    }
}
