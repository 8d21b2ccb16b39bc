/*
 * Stand-in for the analytics sensor SDK's entry point (i), a part of the SDK that no registry serves
 * (the SDK's own storage classes DatabaseHelper, DeviceInfo and SQLiteEventBuffer are in src/main).
 * It sends nothing over the network.
 */
package jp.co.a.a.storage;

import android.content.Context;

import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

/** The sensor: started once, it keeps its events in SQLiteEventBuffer. */
public final class i {
    private static final i instance = new i();

    private final JSONObject globalParams = new JSONObject();
    private EventBuffer buffer;
    private long spaceId;

    public static i a() {
        return instance;
    }

    /** Whether the sensor is started. */
    public boolean b() {
        return buffer != null;
    }

    /** Starts the sensor and records the start event. */
    public void a(Context context, Properties config) {
        SensorConfig.getInstance().context = context.getApplicationContext();
        try {
            spaceId = Long.parseLong(config.getProperty("CONFIG_KEY_APP_SPACEID", "0"));
        } catch (NumberFormatException e) {
            SensorLogger.log(LogLevel.USAGE, LogContext.PRMCONTEXT, "space id is not a number");
            spaceId = 0;
        }
        buffer = new SQLiteEventBuffer(256);
        SensorEvent event = new SensorEvent();
        event.set(EventType.EVENT, spaceId, new PageParams(globalParams), null, null);
        buffer.addEvent(event);
        buffer.schedule();
    }

    /** Sets a parameter sent with every event. */
    public void a(String key, String value) {
        try {
            globalParams.put(key, value);
        } catch (JSONException e) {
            SensorLogger.log("i.a", e);
        }
    }
}
