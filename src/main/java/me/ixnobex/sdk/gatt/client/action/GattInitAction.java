/*
 * Runs the one-time setup step for a single characteristic after service discovery. Depending on
 * the characteristic's start action, it either issues a read or turns on notifications by writing
 * the configuration descriptor. The queue calls execute and uses a false result to requeue the
 * action or give up. Each path blocks the calling thread for one second after issuing its request,
 * then logs the outcome.
 */
package me.ixnobex.sdk.gatt.client.action;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.support.annotation.RequiresApi;

import java.util.HashMap;
import java.util.UUID;

import me.ixnobex.sdk.gatt.operation.GattOperation;
import me.ixnobex.sdk.gatt.enums.GattCharacteristic;
import me.ixnobex.sdk.util.Logger;

@RequiresApi(api = 18)
public class GattInitAction extends GattOperation {

    /**
     * Passed to the base constructor with the characteristic; the queue keeps requeueing a failed
     * action while canRetry holds. Compare 7 in GattWriteAction.
     */
    private final static int maxAttempts = 20;

    public GattInitAction(GattCharacteristic characteristic) {
        super(characteristic, maxAttempts);
    }

    @Override
    public boolean execute(BluetoothGatt gatt, HashMap<GattCharacteristic, BluetoothGattCharacteristic> characteristics) {
        boolean result = true;
        // Any start action other than READ or TURN_ON_NOTIFICATION issues no request and still
        // returns true, so the queue counts it as executed.
        switch (characteristic.getStartAction()) {
            case READ:
                result = invokeRead(gatt, characteristics);
                break;
            case TURN_ON_NOTIFICATION:
                result = invokeWriteNotification(gatt, characteristics);
                break;
        }
        return result;
    }

    /**
     * Returns whether the read request was accepted; the value itself arrives later through the
     * queue's onCharacteristicRead. If readCharacteristic throws, the catch returns false; if only
     * the sleep is interrupted, it returns the flag already set.
     */
    private boolean invokeRead(BluetoothGatt gatt, HashMap<GattCharacteristic, BluetoothGattCharacteristic> characteristics) {
        boolean success = false;
        try {
            success = gatt.readCharacteristic(characteristics.get(characteristic));
            Thread.sleep(1000);
            Logger.debug("GattConnection WriteAction INIT ACTION invokeRead  " + characteristic.getStartAction() + " success " + success);
        } catch (Throwable th) {
            Logger.writeLog("NotiPlayLog.txt", "GattConnection WriteAction INIT ACTION invokeRead  " + characteristic.getStartAction() + " success " + success);
            return success;
        }
        Logger.writeLog("NotiPlayLog.txt", "GattConnection WriteAction INIT ACTION invokeRead  " + characteristic.getStartAction() + " success " + success);
        return success;
    }

    /**
     * Turns on notifications in three steps: register the characteristic for local notification,
     * store ENABLE_NOTIFICATION_VALUE in the descriptor, then write the descriptor to the remote
     * device. setValue must run before writeDescriptor because the write sends the descriptor's
     * stored value.
     */
    private boolean invokeWriteNotification(BluetoothGatt gatt, HashMap<GattCharacteristic, BluetoothGattCharacteristic> characteristics) {
        boolean successSetValue = false;
        boolean successWrite = false;
        boolean successSetCharacteristicNotification = false;
        // The client characteristic configuration descriptor is used. This line is outside the try,
        // so a missing map entry throws out of execute.
        BluetoothGattDescriptor descriptor = characteristics.get(characteristic).getDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"));
        try {
            successSetCharacteristicNotification = gatt.setCharacteristicNotification(characteristics.get(characteristic), true);
            successSetValue = descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            successWrite = gatt.writeDescriptor(descriptor);
            Thread.sleep(1000);
        } catch (Throwable th) {
            Logger.debug("GattConnection WriteAction INIT ACTION invokeWriteNotification  " + characteristic.getStartAction() + " success est value " + successSetValue + " successWrite " + successWrite + " successSetCharacteristicNotification " + successSetCharacteristicNotification);
            Logger.writeLog("NotiPlayLog.txt", "GattConnection WriteAction INIT ACTION invokeWriteNotification (writedescriptor)  " + characteristic.getStartAction() + " successSetValue " + successSetValue + " successWrite " + successWrite);
            // A step that threw leaves its own flag and every later flag false, so the combined
            // result is false. An interrupted sleep after all three steps succeeded still returns
            // true.
            return successSetValue && successWrite && successSetCharacteristicNotification;
        }
        Logger.debug("GattConnection WriteAction INIT ACTION invokeWriteNotification  " + characteristic.getStartAction() + " success est value " + successSetValue + " successWrite " + successWrite + " successSetCharacteristicNotification " + successSetCharacteristicNotification);
        Logger.writeLog("NotiPlayLog.txt", "GattConnection WriteAction INIT ACTION invokeWriteNotification (writedescriptor)  " + characteristic.getStartAction() + " successSetValue " + successSetValue + " successWrite " + successWrite);
        return successSetValue && successWrite && successSetCharacteristicNotification;
    }

    @Override
    public String toString() {
        // Shows up in the queue's log lines, where it tells init actions apart by their start
        // action.
        return " INIT ACTION "
                + characteristic.getStartAction();
    }
}
