/*
 * Stand-in for the analytics sensor SDK's event types (EventType), a part of the SDK that no registry serves
 * (the SDK's own storage classes DatabaseHelper, DeviceInfo and SQLiteEventBuffer are in src/main).
 * It sends nothing over the network.
 */
package jp.co.a.a.storage;

enum EventType {
    EVENT, DUMMY
}
