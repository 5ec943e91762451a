/*
 * Receives Bluetooth on/off transitions; the receiver calls init before either state callback.
 */
package me.ixnobex.sdk.bluetooth.receiver;

import android.content.Context;

public interface BluetoothActionListener {
    void init(Context context);
    void onBluetoothEnabled(Context context);
    void onBluetoothDisabled(Context context);
}
