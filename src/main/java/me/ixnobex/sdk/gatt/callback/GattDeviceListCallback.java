/*
 * Adds notices for a device being added or removed, for the whole device map being loaded and for
 * an RSSI change with a status.
 */
package me.ixnobex.sdk.gatt.callback;

import java.util.HashMap;

import me.ixnobex.sdk.gatt.model.GattUserDevice;

public interface GattDeviceListCallback extends GattDeviceCallback {

    void onDeviceAdded(GattUserDevice gattUserDevice);

    void onDeviceRemoved(GattUserDevice gattUserDevice);

    void onDevicesLoaded(HashMap<String, GattUserDevice> devices);

    void onDeviceRssiChanged(GattUserDevice device, int status);
}
