package me.ixnobex.sdk.gatt.connection;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.annotation.RequiresApi;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import me.ixnobex.sdk.bluetooth.BluetoothRestartController;
import me.ixnobex.sdk.bluetooth.BluetoothRestartTarget;
import me.ixnobex.sdk.gatt.callback.GattActionCallback;
import me.ixnobex.sdk.gatt.callback.GattDeviceListCallback;
import me.ixnobex.sdk.gatt.callback.GattEventCallback;
import me.ixnobex.sdk.gatt.enums.GattCharacteristic;
import me.ixnobex.sdk.gatt.enums.GattReadWriteAction;
import me.ixnobex.sdk.gatt.enums.GattRequestType;
import me.ixnobex.sdk.gatt.enums.PlaySoundConfig;
import me.ixnobex.sdk.gatt.events.GattEvent;
import me.ixnobex.sdk.gatt.manager.GattDatabase;
import me.ixnobex.sdk.gatt.model.GattConnectionCache;
import me.ixnobex.sdk.gatt.model.GattConnectionRequest;
import me.ixnobex.sdk.gatt.model.GattDeviceBasicInfo;
import me.ixnobex.sdk.gatt.model.GattUserDevice;
import me.ixnobex.sdk.gatt.model.GattUserDeviceRegistry;
import me.ixnobex.sdk.gatt.model.GattWaitingDevices;
import me.ixnobex.sdk.model.IBeacon;
import me.ixnobex.sdk.scan.ScreenState;
import me.ixnobex.sdk.service.ServiceLauncher;
import me.ixnobex.sdk.service.ServiceMode;
import me.ixnobex.sdk.state.model.BluetoothState;
import me.ixnobex.sdk.state.model.ScreenStateEvent;
import me.ixnobex.sdk.util.BluetoothUtil;
import me.ixnobex.sdk.util.Logger;

import org.greenrobot.eventbus.EventBus;

/**
 * Manages the Gatt connections to the user devices
 */
@RequiresApi(api = 18)
public class GattConnectionController {

    private static final long RECONNECT_TIMEOUT_MILLIS = TimeUnit.MINUTES.toMillis(20);

    /**
     * Devices waiting to be connected
     */
    private GattWaitingDevices pendingConnections;
    /**
     * Connected devices
     */
    private GattConnectionCache connectedDevices;
    /**
     * Devices registered by the user
     */
    private GattUserDeviceRegistry devices;
    private Context context;
    /**
     * Keeps current application screenState
     */
    private ScreenState screenState;
    /**
     * Android Bluetooth adapter object
     */
    private BluetoothAdapter bluetoothAdapter;
    /**
     * A Callback that delivers events
     */
    private GattEventCallback callback;
    private BluetoothRestartController bluetoothScanner;

    private ServiceMode serviceMode;

    private boolean active;

    /**
     * Responsible of managing service state while try to connect to devices
     *
     * @param context Android context
     * @param callback interface used to return async result
     */
    public GattConnectionController(Context context,
            GattEventCallback callback, BluetoothRestartTarget bluetoothScanTarget) {
        this.context = context;
        this.callback = callback;
        bluetoothAdapter = BluetoothUtil.getBluetoothAdapter(context);
        devices = new GattUserDeviceRegistry(GattDatabase.getInstance(context));
        pendingConnections = new GattWaitingDevices();
        connectedDevices = new GattConnectionCache();
        bluetoothScanner =
                new BluetoothRestartController(context, bluetoothScanTarget, devices, connectedDevices);
    }

    public void init() {

        this.active = true;

        // Notification on single gatt action and rssi change
        devices.initManager(connectionListener, actionListener);

        // starts scan for specific devices
        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        // The receiver is registered before discovery starts so no ACTION_FOUND broadcast of the
        // new discovery is missed.
        context.registerReceiver(scanReceiver, filter);
        if (bluetoothAdapter != null) {
            // A discovery already running is cancelled first, so the call always starts a fresh
            // discovery; without an adapter only the receiver is registered.
            if (bluetoothAdapter.isDiscovering()) {
                bluetoothAdapter.cancelDiscovery();
            }

            bluetoothAdapter.startDiscovery();

        }

        Logger.log("GattConnectionDevicesController init "+ devices.describeDevices());
    }

    /**
     * Listens for devices found by Bluetooth discovery and connects to the user devices among them
     */
    private final BroadcastReceiver scanReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (BluetoothDevice.ACTION_FOUND.equals(intent.getAction())) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // Devices already connected are ignored, so a repeated discovery result does not
                // start a second connection.
                if (device != null
                        && devices.contains(device.getAddress())
                        && !connectedDevices.contains(device.getAddress())) {
                    GattUserDevice userDevice = devices.getUserDevice(device.getAddress());
                    if (userDevice.canConnect()) {
                        // The device is queued before connecting so that the connected callback
                        // removes it from the waiting list.
                        pendingConnections.addDevice(userDevice);
                        Logger.log("GattConnection Controller BroadcastReceiver from BluetoothManager "
                                + userDevice.getMac());
                        userDevice.connect(device);
                    }
                }
            }
        }
    };

    /**
     * The active flag makes a second call do nothing; Android throws IllegalArgumentException when
     * a receiver that is not registered is unregistered.
     */
    public void uninit() {
        if (active) {
            context.unregisterReceiver(scanReceiver);
            active = false;
            connectedDevices.uninit();
            pendingConnections.uninit();
            devices.uninit();
        }
    }


    /**
     * Requested to update screen state of the service. So the controller take this into account when
     * connecting to devices
     *
     * @param event screen state event
     */
    public void onNewScreenStateEvent(ScreenStateEvent event) {
        this.screenState = event.getScreenState();
        bluetoothScanner.onNewScreenStateEvent(event);
    }

    /**
     * Requested by a client to connect to devices
     *
     * @param request that keeps settings for devices
     */
    public void connectDevices(GattConnectionRequest request) {
        // The current mode is applied again so that devices just queued can switch the service to
        // continuous scanning.
        addRequestedDevices(request);
        // call update service mode if default must probably change to
        // continuous scanning to reflect new state (ex. waiting to connect)
        setServiceMode(serviceMode);
    }

    /**
     * Responsible of adding new devices and removing other.
     * <p>
     * If devices contains already not removed addresses. It will be updated. Argument is treated as a
     * new state of the Gatt MAC addresses.
     * <p>
     * A new address in request will initialize a new connection process
     *
     * @param request request that keeps provided new state of the Gatt items
     */
    public void addRequestedDevices(GattConnectionRequest request) {
        for (GattDeviceBasicInfo bi : request.getGattConnectionDevices()) {
            // A device missing from the registry is only created here; only CONNECT and
            // CONNECT_IN_FIND_ME_MODE add it to the registry.
            GattUserDevice device =
                    !devices.contains(bi.getMac()) ? new GattUserDevice(bi, connectionListener, actionListener)
                            : devices.getUserDevice(bi.getMac());
            if (bi.getGattAction() != GattReadWriteAction.NONE) {
                Logger.logToFile("NotiPlayLog.txt","GattConnectionController add action "+ bi.getGattAction());
                device.enqueueAction(bi.getGattAction());
            }
            // The action is already enqueued when this skip happens, but the basic info update and
            // the request type are not applied.
            if (device.isAlarmDisconnectNeeded(bi.getRequestType())) {
                Logger.logToFile("NotiPlayLog.txt","GattConnectionController processGattConnectionRequest lockedBy find Mode!!!! ");
                continue;
            }
            device.getBasicInfo().update(bi);

            processRequestType(bi.getRequestType(), device);
        }
    }

    /**
     * Processes the request from user to specific device
     *
     * @param requestType user intension with the device
     * @param device concerned devices
     */
    private void processRequestType(GattRequestType requestType, GattUserDevice device) {
        Logger.logToFile("NotiPlayLog.txt","GattConnectionController processRequest "+ requestType);

        switch (requestType) {
            case CONNECT:
                if (!devices.contains(device.getMac())) {
                    devices.addDevice(device.getMac(), device);
                    devices.requestConnection(device.getBasicInfo());
                }
                Logger.log("GattConnection Controller processRequestType connect  "
                        + device.getMac());
                if (device.canConnect()){
                    device.connect(null);
                }
                break;
            case DISCONNECT_FOR_ALARM_MODE:
                device.setFindMeMode();
                // Only devices below version 2 are disconnected; version 2 and later stay
                // connected.
                if (device.getBasicInfo().getDeviceVersion() < 2) {
                    device.disconnect();
                }
                break;
            case DISCONNECT:
                if (device.getBasicInfo().getDeviceVersion() < 2) {
                    device.disconnect();
                }
                break;
            case REMOVE:
                // The device leaves the registry before disconnect, so the following removal
                // callback fails the registry check in onDeviceRemoved and neither requeues it nor
                // posts DISCONNECTED.
                devices.removeDevice(device);
                connectedDevices.removeDevice(device);
                pendingConnections.removeDevice(device);
                device.disconnect();
                Logger.log("GattConnection Controller processRequestType remove  " + device.getMac());
                break;
            // Find-me mode is set and GATT paused before connecting, and the connect call skips
            // the canConnect check that CONNECT applies.
            case CONNECT_IN_FIND_ME_MODE:
                device.setFindMeMode();
                device.pauseGatt();

                if (!devices.contains(device.getMac())) {
                    devices.addDevice(device.getMac(), device);
                    devices.requestConnection(device.getBasicInfo());
                }
                Logger.log("GattConnection Controller processRequestType connect  "
                        + device.getMac());

                device.connect(null);
                break;
            case DISCONNECT_FROM_FIND_ME_MODE:
                device.setDefaultMode();
                if (device.getBasicInfo().getDeviceVersion() < 2) {
                    device.disconnect();
                } else {
                    device.resumeGatt();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Passes every scanned beacon of a user device to the registry and resets the time without
     * beacons
     *
     * @param beacons beacons that was result of last scan
     */
    public void onBeaconsFound(List<IBeacon> beacons) {
        if (active) {
            for (IBeacon beacon : beacons) {
                if (devices.contains(beacon.getMacAddress())) {
                    devices.handleBeacon(beacon);
                }
            }
            // The no-beacons timer is reset after every delivered scan, even when the list is
            // empty or holds no user device.
            bluetoothScanner.resetNoBeaconsTime();
        }
    }

    /**
     * Called when a scan finished without beacons
     */
    public void onScanFinished() {
        if (active) {
            bluetoothScanner.onNoBeacons();
        }
    }

    /**
     * Whenever we scan a device in background, tries to reconnect it.
     *
     * @param device Android BluetoothDevice used when we decide to connect
     */
    public void onBluetoothDeviceScannResult(BluetoothDevice device) {

        if (device != null) {
            Logger.log("GattConnectionDevicesController onBluetoothDeviceScannResult "
                    + device.getAddress());
        } else {
            Logger.log("GattConnectionDevicesController onBluetoothDeviceScannResult device null!!!!!");
        }
        Logger.log("GattConnectionDevicesController isActive " + active);
        if (active && device != null && devices.contains(device.getAddress())) {
            GattUserDevice userDevice = devices.getUserDevice(device.getAddress());
            Logger.log("GattConnectionDevicesController userDevices contains delivered device ");
            // A device is queued only once, and only when the cache can accept it and the device
            // allows connecting.
            if (!connectedDevices.contains(userDevice.getMac())
                    && !pendingConnections.containsDevice(userDevice)
                    && connectedDevices.canAccept(userDevice)
                    && userDevice.canConnect()) {
                Logger.log("GattConnectionDevicesController add to wait to connect ");
                pendingConnections.addDevice(userDevice);
                callback.onServiceModeChanged(ServiceMode.TEMOPORARY_COUNTINOUS_SCANNING);
            }
            // A connected high-priority device is cached again each time it is scanned.
            if (userDevice.hasHighConnectionPriority() && connectedDevices.contains(userDevice.getMac())) {
                connectedDevices.cacheDevice(userDevice);
            }
            // Any waiting device is connected here, also one queued earlier by another path.
            if (pendingConnections.containsDevice(userDevice)) {
                Logger.log("GattConnection Manager onDeviceConnected  onBluetoothDeviceScannResult" + userDevice.getMac());
                userDevice.connect(device);
            }
        }
    }

    /**
     * Resets every field and release referencess. Must be called to completly allow service to be
     * killed
     */
    public void release() {
        this.uninit();
        devices.resetWaitingDevices();
    }

    public void setServiceMode(ServiceMode serviceMode) {
        if (active) {
            // The requested mode is stored even when continuous scanning is sent instead, so a
            // later onDeviceAdded compares against it.
            this.serviceMode = serviceMode;
            if (serviceMode != ServiceMode.TEMOPORARY_COUNTINOUS_SCANNING) {
                // Switching to a default mode while devices still wait would stop the scanning
                // they need, so continuous scanning is requested again and every waiting device is
                // told to connect.
                if (serviceMode == ServiceMode.DEFAULT
                        || serviceMode == ServiceMode.DEFAULT_APP
                        || serviceMode == ServiceMode.DEFAULT_APP_BLUETOOTH
                        || serviceMode == ServiceMode.FORCE_CHANGE) {
                    // changing mode can be critical, check if we didn't change to default too early
                    if (pendingConnections.hasDevices()) {
                        ServiceLauncher.sendServiceMode(context,
                                ServiceMode.TEMOPORARY_COUNTINOUS_SCANNING);
                        pendingConnections.connectAll();
                    }
                }
            }
        }
    }

    /**
     * Keeps continuous scanning after a disconnection and clears the waiting devices when none is
     * connected and all exceeded the connection limit
     */
    private void updateScanning() {
        // Both branches request the same mode; they differ only in dropping the waiting devices
        // when nothing is connected and every waiting device exceeds its connection limit.
        if (connectedDevices.isEmpty() && pendingConnections.allExceedConnectionLimit()) {
            callback.onServiceModeChanged(ServiceMode.TEMOPORARY_COUNTINOUS_SCANNING);
            // could remain connections as garbage in WaitingDevices, remove them
            pendingConnections.removeAll();

        } else {
            // maintain continuous scanning state so we can connect to disconnected devices
            callback.onServiceModeChanged(ServiceMode.TEMOPORARY_COUNTINOUS_SCANNING);
        }
    }

    /**
     * Handles connection, RSSI and characteristic events of the user devices
     */
    private GattDeviceListCallback connectionListener = new GattDeviceListCallback() {

        @Override
        public void onDeviceAdded(GattUserDevice device) {
            if (active) {
                Logger.log("GattConnectionManager onDeviceConnected " + device.getMac());
                callback.onConnectionChanged(true, device);

                // The device is cached before it leaves the waiting list, so it is never in
                // neither collection.
                connectedDevices.cacheDevice(device);
                pendingConnections.removeDevice(device);
                // The service goes back to DEFAULT only when temporary continuous scanning is
                // active and no device is left waiting.
                if (serviceMode == ServiceMode.TEMOPORARY_COUNTINOUS_SCANNING && !pendingConnections
                        .hasDevices()) {
                    callback.onServiceModeChanged(ServiceMode.DEFAULT);
                }

                EventBus.getDefault()
                        .postSticky(new GattEvent(device.getMac(), GattEvent.Type.CONNECTED));
            }
        }

        @Override
        public void onDeviceRemoved(GattUserDevice device) {
            if (active) {
                Logger.log("GattConnectionManager onDeviceConnectionChange " + device.getMac());
                callback.onConnectionChanged(false, device);

                connectedDevices.removeDevice(device);

                // Only registered devices are requeued and announced, so devices dropped by REMOVE
                // end here.
                if (devices.contains(device.getMac())) {
                    if (device.canConnect()) {
                        pendingConnections.addDevice(device);
                        // Each requeue counts as a connect attempt, which canConnect and the
                        // connection limit later take into account.
                        device.incrementConnectAttempts();
                    }

                    updateScanning();

                    EventBus.getDefault()
                            .postSticky(new GattEvent(device.getMac(), GattEvent.Type.DISCONNECTED));
                }
            }
        }

        @Override
        public void onDeviceRssiChanged(GattUserDevice device, int newRssi) {
            if (active) {
                Logger.log("GattConnectionManager onNewGattRssi " + device.getMac() + " " + newRssi);
                devices.getUserDevice(device.getMac()).setRssi(newRssi);
                EventBus.getDefault().postSticky(new GattEvent(device.getMac(), newRssi));
            }
        }

        // This parameter hides the registry field of the same name; the size check applies to the
        // loaded map.
        @Override
        public void onDevicesLoaded(HashMap<String, GattUserDevice> devices) {
            if (active) {
                if (devices.size() > 0) {
                    callback.onServiceModeChanged(ServiceMode.TEMOPORARY_COUNTINOUS_SCANNING);
                }
            }
        }

        @Override
        public void onCharacteristicResult(GattUserDevice device, GattCharacteristic characteristic,
                int data) {
            if (active) {
                // A characteristic may carry several possible actions; each one is handled, and
                // actions other than these two are ignored.
                for (GattReadWriteAction action : characteristic.getPosibleActions()) {

                    switch (action) {
                        case BUTTON_PRESSED:
                            Logger.log("GattConnectionManager onCharacteristicChanged "
                                    + device.getMac() + " " + characteristic + " Action " + action);
                            callback.onActionRequested(action);
                            break;

                        case BEACON_COUNTER_CHANGED:
                            Logger.log("GattConnectionManager onCharacteristicChanged "
                                    + device.getMac() + " " + characteristic + " Action " + action + " value "
                                    + data);
                            // For a beacon counter change the raw value is passed on as the RSSI
                            // update.
                            callback.onRssiUpdated(device, data);
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    };

    /**
     * Gatt can notify imeately when action was performed
     */
    private GattActionCallback actionListener = new GattActionCallback() {
        // Requests are forwarded even after uninit, since this listener does not check the active
        // flag.
        @Override
        public void onRssiAction(PlaySoundConfig config) {
            callback.onActionRequested(config.getAction());
        }
    };

    /**
     * Releases all devices when Bluetooth gets disabled
     */
    public void onNewBluetoothEvent(BluetoothState state) {
        // Only a disable is handled; enabling Bluetooth does nothing here.
        if (!state.isEnabled()) {
            devices.releaseAll();
        }
    }

    /**
     * A beacon counts as connected when its MAC address is in the connection cache.
     */
    public boolean isBeaconConnected(IBeacon beacon) {
        return connectedDevices.contains(beacon.getMacAddress());
    }
}
