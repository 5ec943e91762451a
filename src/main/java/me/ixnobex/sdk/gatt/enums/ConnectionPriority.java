/*
 * Connection priority choice with two levels, NORMAL and HIGH.
 */
package me.ixnobex.sdk.gatt.enums;

public enum ConnectionPriority {
    NORMAL, HIGH
}
