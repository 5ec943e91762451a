/*
 * Receives system Bluetooth adapter state broadcasts and forwards the on and off transitions to
 * one static BluetoothActionListener. A broadcast is dropped when ServiceLauncher disallows the
 * service. Otherwise the listener is re-initialized with the current context before the state is
 * examined, so its flags reflect the moment of the broadcast. Intermediate states, such as turning
 * on or turning off, match neither branch and are ignored.
 */
package me.ixnobex.sdk.bluetooth.receiver;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import me.ixnobex.sdk.service.ServiceLauncher;
import me.ixnobex.sdk.util.Logger;

public class GlobalBluetoothReceiver extends BroadcastReceiver {
    /**
     * Static, so every receiver instance the system creates shares one listener and its config
     * manager; the constructor creates it only when it is still null.
     */
    private static BluetoothActionListener actionListener;

    public GlobalBluetoothReceiver() {
        Logger.log("GlobalBluetoothReceiver onCreate bluetoothActionListener == null " + (actionListener == null));
        if (actionListener == null) {
            actionListener = new BluetoothActionImpl();
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!ServiceLauncher.isServiceAllowed(context)) {
            Logger.log("GlobalBluetoothReceiver canot start");
            return;
        }
        Logger.log("GlobalBluetoothReceiver onReceive bluetoothActionListener == null " + (actionListener == null));
        actionListener.init(context);

        final String action = intent.getAction();


        if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
            Logger.log("GlobalBluetoothReceiver onReceive bluetoothActionListener == null " + action
                    + " bluetooth state " + intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF)
                    + " BluetoothAdapter.STATE_ON " + BluetoothAdapter.STATE_ON
                    + " BluetoothAdapter.STATE_OFF " + BluetoothAdapter.STATE_OFF
            );
            // A missing EXTRA_STATE defaults to STATE_OFF, so such an intent is handled as
            // Bluetooth turned off.
            if (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF) == BluetoothAdapter.STATE_ON) {
                actionListener.onBluetoothEnabled(context);
                Logger.log("GlobalBluetoothReceiver onReceive bluetoothActionListener onBluetoothEnabled");

            } else if (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF) == BluetoothAdapter.STATE_OFF) {
                actionListener.onBluetoothDisabled(context);
                Logger.log("GlobalBluetoothReceiver onReceive bluetoothActionListener onBluetoothDisabled ");

            }
        }
    }
}
