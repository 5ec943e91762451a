// Stands in for org.altbeacon.beacon.RssiEvent of the modified AltBeacon library the app was built
// with (not in the served android-beacon-library): the device and signal strength of one BLE scan
// hit, posted on the default EventBus.
package org.altbeacon.beacon;

import android.bluetooth.BluetoothDevice;

public class RssiEvent {

    private final BluetoothDevice device;
    private final int rssi;

    public RssiEvent(BluetoothDevice device, int rssi) {
        this.device = device;
        this.rssi = rssi;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public int getRssi() {
        return rssi;
    }
}
