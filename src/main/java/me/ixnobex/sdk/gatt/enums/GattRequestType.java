/*
 * Request kinds, from NONE and CONNECT through the disconnect variants to REMOVE.
 */
package me.ixnobex.sdk.gatt.enums;

public enum GattRequestType {
    NONE, CONNECT, CONNECT_IN_FIND_ME_MODE, DISCONNECT_FROM_FIND_ME_MODE, DISCONNECT_FOR_ALARM_MODE, DISCONNECT, REMOVE
}
