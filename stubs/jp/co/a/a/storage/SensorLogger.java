/*
 * Stand-in for the analytics sensor SDK's logger (SensorLogger), a part of the SDK that no registry serves
 * (the SDK's own storage classes DatabaseHelper, DeviceInfo and SQLiteEventBuffer are in src/main).
 * It sends nothing over the network.
 */
package jp.co.a.a.storage;

import android.util.Log;

import java.util.List;

final class SensorLogger {
    private static final String TAG = "YSSens";

    static void log(String message) {
        Log.d(TAG, message);
    }

    static void log(String where, Exception e) {
        Log.w(TAG, where, e);
    }

    static void log(LogLevel level, LogContext context, String message) {
        Log.w(TAG, level + "/" + context + ": " + message);
    }

    static void warn(String message) {
        Log.w(TAG, message);
    }

    static String join(List<?> items, char separator) {
        StringBuilder sb = new StringBuilder();
        for (Object item : items) {
            if (sb.length() > 0) {
                sb.append(separator);
            }
            sb.append(item);
        }
        return sb.toString();
    }

    /** Forgets what was being sent; the stand-in sends nothing, so there is nothing to drop. */
    void reset() {
        log("logger reset");
    }
}
