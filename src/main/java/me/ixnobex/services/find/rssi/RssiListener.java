/*
 * Receives signal strength from scans and GATT reads, plus found and lost reports that carry a
 * Beacon and a value.
 */
package me.ixnobex.services.find.rssi;

import android.bluetooth.BluetoothDevice;

import me.ixnobex.services.network.model.Beacon;

public interface RssiListener {

    /**
     * Scan
     */
    void onScanRssi(BluetoothDevice device, int rssi);

    void onDeviceFound(Beacon beacon2, int rssi);

    void onDeviceLost(Beacon beacon2, int rssi);

    /**
     * Gatt
     */
    void onGattRssi(int rssi);
}
