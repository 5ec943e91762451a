/*
 * Callback that receives each Bluetooth device reported as found.
 */
package me.ixnobex.services.find.listener;

import android.bluetooth.BluetoothDevice;

public interface DeviceFoundListener {
    void onDeviceFound(BluetoothDevice mdevice);
}
