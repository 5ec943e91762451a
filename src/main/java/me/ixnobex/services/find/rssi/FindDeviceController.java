/*
 * Routes signal strength for one tracked Beacon to an RssiUpdateListener and asks the SDK to open
 * or drop its GATT link as the find mode changes. After initialize registers with EventBus, scan
 * readings (RssiEvent) and GATT readings (GattEvent) arrive through the @Subscribe methods and
 * pass through rssiDispatcher into an RssiFilter. onFindStateChanged sets the tracked device, so
 * GATT readings are dropped until it has been called. The paused flag switches the source: while
 * it is false, real readings reach the filter, and while it is true, as set by startAlarm in debug
 * builds, only simulated levels from BeaconSimulator reach the listener directly. stopFindMode
 * unregisters and sends a disconnect request.
 */
package me.ixnobex.services.find.rssi;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;

import me.ixnobex.NotiOneApp;
import me.ixnobex.conf.AppConfig;
import me.ixnobex.sdk.gatt.enums.ConnectionPriority;
import me.ixnobex.sdk.gatt.enums.GattReadWriteAction;
import me.ixnobex.sdk.gatt.enums.GattRequestType;
import me.ixnobex.sdk.gatt.events.GattEvent;
import me.ixnobex.sdk.gatt.model.GattConnectionRequest;
import me.ixnobex.sdk.gatt.model.GattDeviceBasicInfo;
import me.ixnobex.sdk.service.IxnobexSdk;
import me.ixnobex.services.find.BeaconSimulator;
import me.ixnobex.services.find.controller.FindSession;
import me.ixnobex.services.network.model.Beacon;

import org.altbeacon.beacon.RssiEvent;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FindDeviceController {
    private BluetoothManager bluetoothManager;
    private RssiFilter.RssiUpdateListener listener;
    private Beacon device;
    private FindSession.FindMode findState;
    private RssiFilter rssiFilter;
    /**
     * True while a simulated alarm runs: real scan and GATT readings are dropped, and only
     * simulated found and lost reports reach the listener.
     */
    private boolean paused;
    /**
     * The two halves gate on paused in opposite ways: real readings reach rssiFilter only when not
     * paused, and simulated ones reach the listener only when paused. Found reports pass flag 1 to
     * onRssiAverage and lost reports pass flag 0.
     */
    private RssiListener rssiDispatcher = new RssiListener() {

        @Override
        public void onGattRssi(int rssi) {
            if (!paused) {
                rssiFilter.onGattRssi(rssi);
            }
        }

        @Override
        public void onScanRssi(BluetoothDevice device, int rssi) {
            if (!paused) {
                rssiFilter.onScanRssi(device, rssi);
            }
        }

        @Override
        public void onDeviceFound(Beacon beacon2, int rssi) {
            if (paused) {
                listener.onDeviceRssi(beacon2, rssi);
                listener.onRssiAverage(rssi, 1, beacon2);
            }
        }

        @Override
        public void onDeviceLost(Beacon beacon2, int rssi) {
            if (paused) {
                listener.onDeviceRssi(beacon2, rssi);
                listener.onRssiAverage(rssi, 0, beacon2);
            }
        }
    };

    /**
     * NO_SIGNAL levels are dropped; other levels become a lost report in MOVED_AWAY mode and a
     * found report otherwise, with the level's maxStrength as the value, so SECKOND yields 75.
     */
    BeaconSimulator.SimulatorListener trackerListener = new BeaconSimulator.SimulatorListener() {
        @Override
        public void onSimulatedLevel(SignalLevel level) {
            if (level != SignalLevel.NO_SIGNAL) {
                if (findState == FindSession.FindMode.MOVED_AWAY) {
                    if (rssiDispatcher != null) {
                        rssiDispatcher.onDeviceLost(device, level.getMaxStrength());
                    }
                } else {
                    if (rssiDispatcher != null) {
                        rssiDispatcher.onDeviceFound(device, level.getMaxStrength());
                    }
                }
            }
        }
    };

    private BeaconSimulator tracker;

    public FindDeviceController(Context context, RssiFilter.RssiUpdateListener listener) {
        this.listener = listener;
        // The filter and the simulated path report to the same listener.
        rssiFilter = new RssiFilter(listener);
        this.bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        // tracker exists only in debug builds; startAlarm and stopAlarm skip it when it is null.
        if (AppConfig.DEBUG) {
            tracker = new BeaconSimulator(trackerListener);
        }
    }

    public void initialize() {
        EventBus.getDefault().register(this);

    }

    /**
     * device must already be set by onFindStateChanged, or dereferencing it throws
     * NullPointerException; unregistering first stops readings from arriving during teardown.
     */
    public void stopFindMode() {
        EventBus.getDefault().unregister(this);
        GattDeviceBasicInfo basicInfo = new GattDeviceBasicInfo(device.getMac(), device.getDeviceVersion(), device.getMinor(), device
                .getMajor(), GattRequestType.DISCONNECT_FROM_FIND_ME_MODE);
        GattConnectionRequest connectionRequest = new GattConnectionRequest();
        connectionRequest.add(basicInfo);
        IxnobexSdk.connectGatt(NotiOneApp.appContext, connectionRequest);

    }

    /**
     * Without a tracker, paused stays false and real readings keep flowing.
     */
    public void startAlarm(SignalLevel level) {
        if (tracker == null) {
            return;
        }
        paused = true;
        tracker.startRepeating(level);
    }

    public void stopAlarm() {
        paused = false;
        if (tracker != null) {
            tracker.stop();
        }
    }

    @Subscribe
    public void onLeScan(RssiEvent event) {
        if (!paused && listener != null) {
            rssiDispatcher.onScanRssi(event.getDevice(), event.getRssi());
        }
    }

    @Subscribe
    public void onGattRssi(GattEvent event) {
        if (!paused && device != null && device.getMac().equalsIgnoreCase(event.getMac()) && listener != null) {
            rssiDispatcher.onGattRssi(event.getRssi());
        }
    }

    /**
     * The device and the filter's target change before the switch, so readings from the new beacon
     * pass at once; modes other than FIND_DEVICE and MOVED_AWAY only update this state.
     */
    public void onFindStateChanged(FindSession.FindMode state, Beacon beacon2) {
        device = beacon2;
        findState = state;
        rssiFilter.setDevice(beacon2);
        switch (state) {
            // Requests a high-priority find-me connection that plays a sound.
            case FIND_DEVICE:
                GattDeviceBasicInfo basicInfo = new GattDeviceBasicInfo(beacon2.getMac(), beacon2.getDeviceVersion(), beacon2.getMinor(), beacon2.getMajor(), ConnectionPriority.HIGH);
                basicInfo.setRequestType(GattRequestType.CONNECT_IN_FIND_ME_MODE);
                basicInfo.setGattAction(GattReadWriteAction.PLAY_SOUND);
                GattConnectionRequest connectionRequest = new GattConnectionRequest();
                connectionRequest.add(basicInfo);
                IxnobexSdk.connectGatt(NotiOneApp.appContext, connectionRequest);

                break;
            // Requests an alarm-mode disconnect that stops the sound.
            case MOVED_AWAY:
                GattDeviceBasicInfo basicInfoAway = new GattDeviceBasicInfo(beacon2.getMac(), beacon2.getDeviceVersion(), beacon2.getMinor(), beacon2.getMajor(), GattRequestType.DISCONNECT_FOR_ALARM_MODE);
                basicInfoAway.setGattAction(GattReadWriteAction.STOP_SOUND);
                GattConnectionRequest connectionRequestAway = new GattConnectionRequest();
                connectionRequestAway.add(basicInfoAway);
                IxnobexSdk.connectGatt(NotiOneApp.appContext, connectionRequestAway);
                break;
            default:
                break;
        }
    }
}
