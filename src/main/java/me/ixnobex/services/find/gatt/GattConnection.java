/*
 * Keeps a GATT link to the device with one MAC address and passes a continuous stream of its RSSI
 * readings to an RssiListener. connect stores the MAC and arms a repeating 10 s check on the
 * constructing thread's handler. onLeScan, fed with scan events from outside, opens the link when
 * an event's address matches. From then on, gattCallback drives the state: a link that comes up
 * starts an RSSI read loop, and a link that drops is torn down on the main looper and, while
 * active, scanned for again after 600 ms. The fields state, gatt, device and active are shared by
 * the runnables, the callback and the public methods, and uninitialize stops all of it by clearing
 * active and removing pending runnables.
 */
package me.ixnobex.services.find.gatt;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;

import me.ixnobex.services.find.rssi.RssiListener;
import me.ixnobex.utils.Logger;

import org.altbeacon.beacon.RssiEvent;

public class GattConnection implements GattConnectionControl {

    /**
     * Delay between runs of stopScanRunnable; while no link is up or pending, each run re-arms
     * itself, so the check repeats every 10 s.
     */
    private static final long SCAN_TIMEOUT_MS = 10000;
    private Context context;
    private Handler mainHandler;
    private Handler mHandler;

    private BluetoothDevice device;
    private BluetoothAdapter mBluetoothAdapter;
    private RssiListener listener;
    private BluetoothGatt gatt;
    private BluetoothManager bluetoothManager;
    /**
     * Target address; onLeScan compares it with the scanned address case-sensitively, and
     * refreshRunnable reconnects to it.
     */
    private String mac;
    private GattState state = GattState.DISCONNECTED;
    /**
     * Set by the constructor and by connect, cleared only by uninitialize; it gates reconnects,
     * RSSI re-reads and scan events.
     */
    private boolean active;

    /**
     * Always posted on mainHandler, so teardown runs on the main looper; it stops scanning, then
     * either disconnects a live or pending link or releases a client that is already down.
     */
    private Runnable disconnectRunnable = new Runnable() {
        @Override
        public void run() {
            Logger.info(" GattConnection mac disconnect " + (Looper.myLooper() == Looper.getMainLooper()));
            try {
                if (mBluetoothAdapter != null && mBluetoothAdapter.isEnabled()) {
                    setScanning(false);
                }
            } catch (NullPointerException e) {
                Logger.logException(e);
            }
            if (gatt != null) {
                // A CONNECTED link moves to DISCONNECTING and waits for the callback; a CONNECTING
                // one is marked DISCONNECTED and, while active, connect is retried at once.
                if (isConnected()) {
                    gatt.disconnect();
                    if (state == GattState.CONNECTED) {
                        state = GattState.DISCONNECTING;
                    } else {
                        state = GattState.DISCONNECTED;
                        if (active) {
                            connectDevice(device);
                        }
                    }
                } else {
                    // When DISCONNECTED or DISCONNECTING, the GATT cache is dropped for unbonded
                    // devices and the client is closed and nulled, so the next connectDevice opens
                    // a fresh connectGatt.
                    refreshDeviceCache(gatt, false);
                    gatt.close();
                    gatt = null;
                }
            }
        }
    };
    /**
     * Re-arms itself through setScanning(true) while Bluetooth is on, the object is active and no
     * link is up or pending; once any of these fails, the chain ends.
     */
    private Runnable stopScanRunnable = new Runnable() {

        @Override
        public void run() {
            if (isBluetoothOn() && active && !isConnected()) {
                setScanning(true);
                Logger.info(" GattConnection stopLeScan - not connected restart scann");
            }
        }
    };

    /**
     * Calls BluetoothGatt's hidden refresh method by reflection when forced or when the device has
     * no bond; any failure, including a missing method or a null gatt, is only logged.
     */
    protected void refreshDeviceCache(BluetoothGatt gatt, boolean forceRefresh) {
        if (forceRefresh || (gatt != null && gatt.getDevice() != null && gatt.getDevice().getBondState() == BluetoothDevice.BOND_NONE)) {
            try {
                Method localMethod = gatt.getClass().getMethod("refresh");
                if (localMethod != null) {
                    Logger.info(" GattConnectionService Refreshing result: " + ((boolean) localMethod.invoke(gatt)));
                }
            } catch (Exception localException) {
                Logger.logError("GattConnectionService An exception occurred while refreshing device", localException);
            }
        }
    }

    /**
     * Posted 600 ms after a disconnect callback; it restarts the scan check for the same MAC and
     * schedules disableBluetoothRunnable 12 s later, which only logs while active.
     */
    private Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            Logger.info("GattConnection Runnable refreshConnectionRunnable");
            if (active) {
                connectToMac(mac);
                mainHandler.postDelayed(disableBluetoothRunnable, 12000);
            }
        }
    };
    private Runnable disableBluetoothRunnable = new Runnable() {
        @Override
        public void run() {
            if (active) {
                Logger.info("GattConnection Runnable disableBluetoothRunnable");
            }
        }
    };
    /**
     * Opens a new client with autoConnect false when none exists, and otherwise reuses it only
     * from DISCONNECTED, so calls during CONNECTING, CONNECTED or DISCONNECTING do nothing.
     */
    private void connectDevice(BluetoothDevice device) {
        if (gatt == null) {
            this.device = device;
            gatt = device.connectGatt(context, false, gattCallback);
            state = GattState.CONNECTING;
        } else {
            if (state == GattState.DISCONNECTED) {
                gatt.connect();
                state = GattState.CONNECTING;
            }
        }
    }

    /**
     * Enabling only posts stopScanRunnable, and disabling only logs; both do nothing when the
     * adapter is missing or off.
     */
    private void setScanning(final boolean enable) {
        if (enable) {
            if (isBluetoothOn()) {
                mHandler.postDelayed(stopScanRunnable, SCAN_TIMEOUT_MS);
                Logger.info(" GattConnection startLeScan");
            }
        } else {
            if (isBluetoothOn()) {
                Logger.info(" GattConnection enable false stopLeScan");
            }
        }
    }

    /**
     * A SecurityException from getState is treated as Bluetooth being off.
     */
    private boolean isBluetoothOn() {
        boolean result = false;
        try {
            result = mBluetoothAdapter != null && mBluetoothAdapter.getState() == BluetoothAdapter.STATE_ON;
        } catch (SecurityException ignored) {
        }
        return result;
    }

    /**
     * A pending connect counts as well, so stopScanRunnable stops re-arming as soon as connectGatt
     * has been called.
     */
    private boolean isConnected() {
        return device != null && (state == GattState.CONNECTED || state == GattState.CONNECTING);
    }

    /**
     * mHandler binds to the calling thread's Looper, so the constructor must run on a thread that
     * has one, since Handler() throws otherwise; mBluetoothAdapter stays null until initialize,
     * which connectToMac calls.
     */
    public GattConnection(Context context, BluetoothManager bluetoothManager, RssiListener listener) {

        this.context = context;
        this.bluetoothManager = bluetoothManager;
        this.listener = listener;
        mHandler = new Handler();
        mainHandler = new Handler(Looper.getMainLooper());
        active = true;
    }



    /**
     * Runs through mainHandler.post after the disconnect post, so a queued teardown still runs
     * before its runnable is removed.
     */
    private void releaseHandlers() {
        Logger.info("GattConnection Runnable releaseHandlers");
        mHandler.removeCallbacks(stopScanRunnable);
        mainHandler.removeCallbacks(refreshRunnable);
        mainHandler.removeCallbacks(disableBluetoothRunnable);
        mainHandler.removeCallbacks(disconnectRunnable);
    }

    // Various callback methods defined by the BLE API.
    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {

        // A link that comes up after uninitialize is torn down at once. On a drop, state is set
        // first so the posted teardown closes the client rather than calling disconnect again, and
        // the 600 ms reconnect goes on the same handler after it, so it runs after the close.
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            Logger.debug("GattConnection onConnetcionStateChange thread " + (Looper.myLooper() == Looper.getMainLooper()));
            Logger.info("GattConnection onConnectionStateChangeStatus: " + status + " State " + newState);
            switch (newState) {
                case BluetoothProfile.STATE_CONNECTED: {
                    Logger.info("GattConnection gattCallbackSTATE_CONNECTED");
                    if (active) {
                        state = GattState.CONNECTED;
                        gatt.readRemoteRssi();
                    } else {
                        disconnect();
                    }
                    break;
                }
                case BluetoothProfile.STATE_DISCONNECTED:
                    Logger.warning("GattConnection gattCallbackSTATE_DISCONNECTED");
                    state = GattState.DISCONNECTED;
                    GattConnection.this.disconnect();
                    if (active) {
                        mainHandler.postDelayed(refreshRunnable, 600);
                    }
                    break;
                default:
                    Logger.warning("GattConnection gattCallbackSTATE_OTHER");
                    break;
            }
        }

        // Each result is passed on whatever its status, and while active it requests the next
        // read, so reads repeat until the link drops or active is cleared.
        @Override
        public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
            Logger.info("GattConnection onReadRemoteRssi " + rssi + " status " + status);
            if (active) {
                gatt.readRemoteRssi();
            }
            if (listener != null) {
                listener.onGattRssi(rssi);
            }
        }
    };

    /**
     * Missing BLE support is only logged; the adapter is fetched either way.
     */
    @Override
    public void initialize() {
        if (!context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            Logger.info(" GattConnection BLE not supported");
        }
        mBluetoothAdapter = bluetoothManager.getAdapter();
    }

    @Override
    public void connect(String mac) {
        // active must be set first, because connectToMac tears down instead of connecting when
        // inactive.
        active = true;
        connectToMac(mac);
    }

    @Override
    public void stop() {
        uninitialize();
    }

    @Override
    public void onLeScan(RssiEvent event) {
        // Scan events for other devices, and any events after uninitialize, are ignored.
        if (active && event.getDevice().getAddress().equals(mac)) {
            Logger.info(" GattConnection mac discovered " + (Looper.myLooper() == Looper.getMainLooper()));
            setScanning(false);
            connectDevice(event.getDevice());
        }
    }

    /**
     * Returns false after tearing down when inactive; otherwise it stores the MAC and starts the
     * periodic scan check.
     */
    private boolean connectToMac(String mac) {
        if (active) {
            initialize();
            Logger.info(" GattConnection connect " + mac);

            this.mac = mac;
            setScanning(true);
        } else {
            uninitialize();
            return false;
        }

        return true;
    }

    /**
     * active is cleared synchronously, so a disconnectRunnable still queued sees it false and does
     * not reconnect a CONNECTING link.
     */
    @Override
    public void uninitialize() {
        Logger.info(" GattConnection mac uninitialize " + (Looper.myLooper() == Looper.getMainLooper()));
        disconnect();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                releaseHandlers();
            }
        });
        active = false;
    }

    private void disconnect() {
        mainHandler.post(disconnectRunnable);
    }

    /**
     * DISCONNECTING is entered only from disconnectRunnable and left when the disconnect callback
     * sets DISCONNECTED.
     */
    private enum GattState {
        CONNECTING, CONNECTED, DISCONNECTING, DISCONNECTED
    }
}
