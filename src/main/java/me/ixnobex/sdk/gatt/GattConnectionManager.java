/*
 * Connects the SDK's event bus and public calls to one GattConnectionController, which it builds
 * from the given context, event callback and Bluetooth restart target. After init registers this
 * object with the default EventBus, service mode changes, scanned device RSSI events, Bluetooth
 * state and screen state are each forwarded to the controller, and uninit undoes both steps. The
 * other public methods pass connection requests, found beacons, scan completion and reset straight
 * through, so all connection state lives in the controller.
 */
package me.ixnobex.sdk.gatt;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;

import java.util.List;

import me.ixnobex.sdk.bluetooth.BluetoothRestartTarget;
import me.ixnobex.sdk.gatt.callback.GattEventCallback;
import me.ixnobex.sdk.gatt.connection.GattConnectionController;
import me.ixnobex.sdk.gatt.model.GattConnectionRequest;
import me.ixnobex.sdk.model.IBeacon;
import me.ixnobex.sdk.service.control.mode.ServiceModeEvent;
import me.ixnobex.sdk.state.model.BluetoothState;
import me.ixnobex.sdk.state.model.ScreenStateEvent;
import me.ixnobex.sdk.util.Logger;

import org.altbeacon.beacon.RssiEvent;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Manages gatt connections.
 */

@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
public class GattConnectionManager {

    private GattConnectionController connectionCore;

    public GattConnectionManager(Context context, GattEventCallback listener, BluetoothRestartTarget bluetoothRestart) {
        connectionCore = new GattConnectionController(context, listener, bluetoothRestart);
    }

    /**
     * Registration comes before the controller's init, and the sticky BluetoothState and
     * ScreenStateEvent subscribers are given the latest posted events as part of registering, so
     * the controller learns the current state without waiting for a new change.
     */
    public void init() {
        Logger.info("GattConnectionManager init");
        EventBus.getDefault().register(this);
        connectionCore.init();
    }

    /**
     * Unregistering first stops bus events from reaching the controller while or after it is
     * released.
     */
    public void uninit() {
        Logger.info("GattConnectionManager uninit");
        EventBus.getDefault().unregister(this);
        connectionCore.uninit();
    }

    @Subscribe
    public void onServiceModeChange(ServiceModeEvent event) {
        Logger.info("GattConnectionManager onServiceModeChange");
        connectionCore.setServiceMode(event.getMode());
    }

    @Subscribe
    public void onBluetoothDevicesScannResult(RssiEvent event) {
        Logger.info("GattConnectionManager onBluetoothDevicesScannResult");
        connectionCore.onBluetoothDeviceScannResult(event.getDevice());
    }

    //Bluetooth state change
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onNewBluetoothEvent(BluetoothState event) {
        Logger.info("GattConnectionManager onNewBluetoothEvent");
        connectionCore.onNewBluetoothEvent(event);
    }

    //Screen state change
    @Subscribe(sticky = true)
    public void ScreenStateEventReceiver(ScreenStateEvent event) {
        Logger.info("GattConnectionManager ScreenStateEventReceiver");
        connectionCore.onNewScreenStateEvent(event);
    }

    public void handleConnectionRequest(GattConnectionRequest request) {
        Logger.info("GattConnectionManager onGattConnectionRequest");
        connectionCore.connectDevices(request);
    }

    public void updateBeacons(List<IBeacon> result) {
        connectionCore.onBeaconsFound(result);
    }

    public void refreshConnections() {
        connectionCore.onScanFinished();
    }

    public void resetConnections() {
        connectionCore.release();
    }

    /**
     * Returns the controller's isBeaconConnected answer unchanged.
     */
    public boolean shouldConnect(IBeacon beacon){
        return connectionCore.isBeaconConnected(beacon);
    }
}
