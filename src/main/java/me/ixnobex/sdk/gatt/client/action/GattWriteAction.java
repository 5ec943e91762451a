/*
 * Writes a fixed value, taken from the given read/write action, to one characteristic as a queued
 * user operation. execute stores the value on the mapped characteristic object, issues the write,
 * waits one second and reports whether the write was accepted, so the queue can requeue or
 * disconnect.
 */
package me.ixnobex.sdk.gatt.client.action;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.support.annotation.RequiresApi;

import java.util.HashMap;

import me.ixnobex.sdk.gatt.operation.GattOperation;
import me.ixnobex.sdk.gatt.enums.GattCharacteristic;
import me.ixnobex.sdk.gatt.enums.GattReadWriteAction;
import me.ixnobex.sdk.util.Logger;

@RequiresApi(api = 18)
public class GattWriteAction extends GattOperation {

    private final static int maxAttempts = 7;

    public GattWriteAction(GattCharacteristic characteristic, GattReadWriteAction action) {
        super(characteristic, maxAttempts);
        // The queue reads this through getAction and compares it with STOP_SOUND and PLAY_SOUND.
        this.action = action;
    }

    @Override
    public boolean execute(BluetoothGatt gatt, HashMap<GattCharacteristic, BluetoothGattCharacteristic> characteristics) {
        boolean writeSuccess = false;
        try {
            // A missing map entry throws a NullPointerException here. The catch swallows it, and
            // execute returns false, which the queue treats like any failed write.
            characteristics.get(characteristic).setValue(action.getValueToWrite());
            writeSuccess = gatt.writeCharacteristic(characteristics.get(characteristic));
            Thread.sleep(1000);
            Logger.debug("GattConnection WriteAction" + " WRITING CHARACTERISTIC " + " writeSuccess " + writeSuccess + " gatt Action " + getAction());
            Logger.writeLog("NotiPlayLog.txt", " WRITING CHARACTERISTIC " + " writeSuccess " + writeSuccess + " gatt Action " + getAction());
        } catch (Throwable th) {
            Logger.debug("GattConnection WriteAction failed " + th + " gatt Action " + getAction());
        }
        return writeSuccess;
    }

    @Override
    public String toString() {
        return "writeAction name " + action;
    }
}
