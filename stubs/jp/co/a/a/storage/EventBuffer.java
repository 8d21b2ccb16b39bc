/*
 * Stand-in for the analytics sensor SDK's event buffer base (EventBuffer), a part of the SDK that no registry serves
 * (the SDK's own storage classes DatabaseHelper, DeviceInfo and SQLiteEventBuffer are in src/main).
 * It sends nothing over the network.
 */
package jp.co.a.a.storage;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Queue;

import org.json.JSONArray;

abstract class EventBuffer {
    /** True once the storage is open. */
    boolean ready = false;
    /** Events added but not yet stored. */
    Queue<SensorEvent> queue = new LinkedList<SensorEvent>();
    /** True while stored events wait to be read. */
    boolean dirty = false;
    final SensorLogger logger = new SensorLogger();

    /** Moves the queued events into storage, then trims it to its size. */
    void schedule() {
        if (!ready) {
            return;
        }
        SensorEvent event;
        while ((event = queue.poll()) != null) {
            append(event);
        }
        trim();
    }

    public abstract void cleanup();

    public abstract void deleteRows(ArrayList rowIds);

    public abstract void addEvent(SensorEvent e);

    public abstract void prepareToFlush(JSONArray logs, ArrayList rowIds, int passMaxQuery);

    public abstract void trim();

    public abstract void append(SensorEvent t);

    public abstract boolean isFull();

    public abstract boolean isOpen();

    public abstract void flush();
}
