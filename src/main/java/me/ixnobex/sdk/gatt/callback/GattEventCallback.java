/*
 * Receives service mode changes, requested read/write actions, per-device RSSI updates and
 * connection changes, where the boolean tells whether the device is now connected.
 */
package me.ixnobex.sdk.gatt.callback;

import me.ixnobex.sdk.gatt.enums.GattReadWriteAction;
import me.ixnobex.sdk.gatt.model.GattUserDevice;
import me.ixnobex.sdk.service.ServiceMode;

public interface GattEventCallback {
    void onServiceModeChanged(ServiceMode serviceMode);

    void onActionRequested(GattReadWriteAction gattReadWriteAction);

    void onRssiUpdated(GattUserDevice gattUserDevice, int rssi);

    void onConnectionChanged(boolean connected, GattUserDevice gattUserDevice);
}
