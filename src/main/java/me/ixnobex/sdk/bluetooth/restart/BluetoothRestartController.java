/*
 * Restarts Bluetooth by turning the adapter off and then back on, confirming each step with a
 * delayed check. restartBluetooth starts the disable controller. Once that controller sees the
 * adapter off, it calls the shared stateListener, which starts the enable controller. When that
 * controller sees the adapter on, the listener starts device discovery. Both controllers report to
 * the same stateListener, which also passes each transition to the optional listener field. uninit
 * cancels any pending check in both controllers.
 */
package me.ixnobex.sdk.bluetooth.restart;

import android.bluetooth.BluetoothAdapter;

import me.ixnobex.sdk.bluetooth.BluetoothRestartHandler;
import me.ixnobex.sdk.service.control.precondition.ScanPreconditions;
import me.ixnobex.sdk.util.Logger;

public class BluetoothRestartController implements BluetoothRestartHandler {

    @Override
    public void onControlAdded(ScanPreconditions preconditions) {
        if (!initialized) {
            initialized = true;
            Logger.log("BluetoothRestartController init()");

        }
    }


    @Override
    public void uninit() {
        Logger.log("BluetoothRestartController uninit()");
        initialized = false;
        disableController.uninit();
        enableController.uninit();
    }

    @Override
    public void onControlRemoved(ScanPreconditions preconditions) {

    }

    @Override
    public void onLowMemory() {

    }

    private boolean initialized;
    private BluetoothAdapter bluetoothAdapter;
    private BluetoothStateListener stateListener = new BluetoothStateListener() {

        @Override
        public void onBluetoothDisabled() {
            Logger.log("BluetoothRestartController bluetoothStateListener - " + "onBluetoothDisabled -> enabling");
            enableController.enable();
           if (listener != null){
               listener.onBluetoothDisabled();
           }
        }

        @Override
        public void onBluetoothEnabled() {
            Logger.log("BluetoothRestartController bluetoothStateListener - " + "onBluetoothEnabled ");
           if (listener != null){
               listener.onBluetoothEnabled();
           }
            bluetoothAdapter.startDiscovery();
        }
    };


    private DisableBluetoothController disableController;
    private EnableBluetoothController enableController;

    BluetoothStateListener listener;

    public BluetoothRestartController(BluetoothAdapter bluetoothAdapter) {
        // stateListener is an initialized field, and field initializers run before the constructor
        // body, so it already exists when handed to both controllers here.
        disableController = new DisableBluetoothController(bluetoothAdapter, stateListener);
        enableController = new EnableBluetoothController(bluetoothAdapter, stateListener);
        this.bluetoothAdapter = bluetoothAdapter;
    }

    @Override
    public void restartBluetooth() {
        disableController.disable();
    }

    @Override
    public long getLastRestartTime() {
        return 0;
    }
}
