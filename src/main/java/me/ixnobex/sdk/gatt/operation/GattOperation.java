/*
 * Abstract base for one GATT operation on a single characteristic, which subclasses carry out in
 * execute against an open connection and its characteristic map. Callers pair incrementAttempts
 * with canRetry to bound retries.
 */
package me.ixnobex.sdk.gatt.operation;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

import java.util.HashMap;

import me.ixnobex.sdk.gatt.enums.GattCharacteristic;
import me.ixnobex.sdk.gatt.enums.GattReadWriteAction;

/**
 * Each operation keeps the attempt limit its constructor was given.
 */
public abstract class GattOperation {
    private int attempts;
    /**
     * With max_retry 0, canRetry is false from the start, so the operation gets no attempt.
     */
    public int MAX_ATTEMPTS = 1;
    protected GattReadWriteAction action;

    protected GattCharacteristic characteristic;

    public GattOperation(GattCharacteristic characteristic, int max_retry) {
        MAX_ATTEMPTS = max_retry;
        this.characteristic = characteristic;
    }

    public abstract boolean execute(BluetoothGatt connection,
            HashMap<GattCharacteristic, BluetoothGattCharacteristic> characteristics);

    /**
     * Example: with max_retry 2, canRetry is true after 0 or 1 attempts and false after the second
     * incrementAttempts.
     */
    public boolean canRetry() {
        return attempts < MAX_ATTEMPTS;
    }

    @Override
    public boolean equals(Object o) {
        // Only the characteristic is compared; action and attempt count are ignored, so operations
        // on the same characteristic count as equal.
        if (o instanceof GattOperation) {
            return ((GattOperation) o).characteristic == characteristic;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return characteristic.hashCode();
    }

    public void incrementAttempts() {
        attempts++;
    }

    public GattCharacteristic getCharacteristic() {
        return characteristic;
    }

    public GattReadWriteAction getAction() {
        return action;
    }
}
