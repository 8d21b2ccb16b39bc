/*
 * Stand-in for the analytics sensor SDK's settings holder (SensorConfig), a part of the SDK that no registry serves
 * (the SDK's own storage classes DatabaseHelper, DeviceInfo and SQLiteEventBuffer are in src/main).
 * It sends nothing over the network.
 */
package jp.co.a.a.storage;

import android.content.Context;
import android.content.res.Configuration;

final class SensorConfig {
    private static final SensorConfig instance = new SensorConfig();

    /** アプリケーションコンテキスト */
    Context context;

    static SensorConfig getInstance() {
        return instance;
    }

    /** "0" for portrait, "1" for landscape. */
    String getOrientation() {
        if (context != null && context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return "1";
        }
        return "0";
    }
}
