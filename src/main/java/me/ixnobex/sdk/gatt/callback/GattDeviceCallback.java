/*
 * Reports a characteristic result for a GattUserDevice as the GattCharacteristic involved plus an
 * integer status.
 */
package me.ixnobex.sdk.gatt.callback;

import me.ixnobex.sdk.gatt.enums.GattCharacteristic;
import me.ixnobex.sdk.gatt.model.GattUserDevice;

public interface GattDeviceCallback {
    void onCharacteristicResult(GattUserDevice gattDevice, GattCharacteristic gattCharacteristic, int status);
}
