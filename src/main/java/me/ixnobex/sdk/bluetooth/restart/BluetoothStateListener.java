/*
 * Callbacks for a confirmed adapter transition to off or to on.
 */
package me.ixnobex.sdk.bluetooth.restart;

public interface BluetoothStateListener {
    void onBluetoothDisabled();
    void onBluetoothEnabled();
}
