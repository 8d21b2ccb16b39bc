/*
 * Stand-in for the analytics sensor SDK's event record (SensorEvent), a part of the SDK that no registry serves
 * (the SDK's own storage classes DatabaseHelper, DeviceInfo and SQLiteEventBuffer are in src/main).
 * It sends nothing over the network.
 */
package jp.co.a.a.storage;

import org.json.JSONException;
import org.json.JSONObject;

class SensorEvent {
    String timestamp;
    String timestampMs;
    EventType type;
    long spaceId;
    PageParams pageParams;
    LinkData linkData;
    ClickInfo clickInfo;

    /** Fills the event, stamped with the current time (seconds and their milliseconds). */
    void set(EventType type, long spaceId, PageParams pageParams, LinkData linkData, ClickInfo clickInfo) {
        long now = System.currentTimeMillis();
        this.timestamp = String.valueOf(now / 1000);
        this.timestampMs = String.valueOf(now % 1000);
        this.type = type;
        this.spaceId = spaceId;
        this.pageParams = pageParams;
        this.linkData = linkData;
        this.clickInfo = clickInfo;
    }

    JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("timestamp", timestamp);
        json.put("timestamp_ms", timestampMs);
        json.put("type", type.name());
        json.put("spaceid", spaceId);
        json.put("pageparams", pageParams == null ? null : pageParams.values);
        json.put("linkdata", linkData == null ? null : linkData.values);
        json.put("clickinfo", clickInfo == null ? null : clickInfo.values);
        return json;
    }
}
