/*
 * Adds an onSettingsApplied notice to the characteristic result callback it extends.
 */
package me.ixnobex.sdk.gatt.callback;

public interface SimpleGattCallback extends GattDeviceCallback {
    void onSettingsApplied();
}
