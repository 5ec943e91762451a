/*
 * Choices for a characteristic's start step: nothing, a read, or turning on notification.
 */
package me.ixnobex.sdk.gatt.enums;

public enum CharacteristicStartAction {
    NONE, READ, TURN_ON_NOTIFICATION
}
