/*
 * Each constant holds one byte and a one-element array of it for writing, so PLAY_SOUND writes
 * {0x01}. Four constants share 0x00, so the byte alone cannot identify the action.
 */
package me.ixnobex.sdk.gatt.enums;

import java.io.Serializable;

/**
 * Action multiplexer enum
 */

public enum GattReadWriteAction implements Serializable {
    NONE((byte) 0x00),
    PLAY_SOUND((byte) 0x01),
    STOP_SOUND((byte) 0x00),
    DISCONNECT_WITH_DEVICE((byte) 0x7C),
    BUTTON_PRESSED((byte) 0x00),
    BEACON_COUNTER_CHANGED((byte) 0x00),
    ;
    byte value;
    byte[] valueToWrite;

    GattReadWriteAction(byte value) {
        this.value = value;
        valueToWrite = new byte[1];
        valueToWrite[0] = value;
    }

    public byte[] getValueToWrite() {
        return valueToWrite;
    }

    /**
     * Widening keeps the sign, so every value listed here comes out non-negative, for example 0x7C
     * gives 124.
     */
    public int getValue() {
        return (int) value;
    }
}
