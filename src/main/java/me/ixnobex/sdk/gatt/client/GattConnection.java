/*
 * Keeps one BLE GATT link to the device whose MAC address the GattUserDevice holds, and routes
 * reads, writes and notifications through a per-device GattActionQueue. Scan results arrive
 * through onDeviceFound, which posts connectRunnable to a main-looper Handler; that opens or
 * reuses a BluetoothGatt, and most gattCallback methods repost their work to the same Handler.
 * start must be called before scan results are accepted, and stop or uninitialize closes the link
 * and cancels the pending runnables. The connection type sets the RSSI polling period, 600 ms in
 * FIND_ME and 30 s in DEFAULT. The listener hears of added and removed devices, RSSI readings and
 * changed characteristic values.
 */
package me.ixnobex.sdk.gatt.client;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.RequiresApi;

import java.lang.reflect.Method;
import java.util.concurrent.TimeUnit;

import me.ixnobex.sdk.gatt.callback.GattDeviceListCallback;
import me.ixnobex.sdk.gatt.client.action.GattWriteAction;
import me.ixnobex.sdk.gatt.client.queue.GattActionQueue;
import me.ixnobex.sdk.gatt.enums.GattCharacteristic;
import me.ixnobex.sdk.gatt.model.GattUserDevice;
import me.ixnobex.sdk.util.BluetoothUtil;
import me.ixnobex.sdk.util.Logger;

/**
 * Manages connection with one device (GattUserDevice)
 */
@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
public class GattConnection {

    /**
     * After 30000 ms in CONNECTING, verifyConnectionState lets a later scan hit start a fresh
     * connect attempt.
     */
    private static final long CONNECT_TIMEOUT = TimeUnit.SECONDS.toMillis(30);

    private Context context;
    private BluetoothAdapter mBluetoothAdapter;


    /**
     * Reassigned from the gatt argument of each callback and set to null only by
     * disconnectRunnable and uninitialize; a null here makes connectToDevice open a new connection
     * instead of reusing this one.
     */
    private BluetoothGatt bluetoothGatt;
    private BluetoothDevice device;

    private Handler handler;

    /**
     * Selects the RSSI polling period; uninitialize resets it to DEFAULT.
     */
    private GattConnectionType connectionType = GattConnectionType.DEFAULT;
    /**
     * isConnected counts CONNECTING as well as CONNECTED, so connectRunnable does not start a
     * second attempt while one is pending.
     */
    private ConnectionState connectionState = ConnectionState.DISCONNECTED;

    private GattActionQueue operationHandler;

    //if any operation is active
    private boolean started;

    /**
     * Set just before connectRunnable calls connectToDevice; verifyConnectionState measures the
     * timeout from this moment.
     */
    private long connectStartTime;

    /**
     * Listener notified about connection, rssi and characteristic changes
     */
    private GattDeviceListCallback listener;

    private GattUserDevice deviceInfo;

    /**
     * The action queue is created at once but gets no gatt until the first STATE_CONNECTED
     * callback calls setGatt. The Handler is bound to the main looper, so every runnable posted
     * below runs there.
     */
    public GattConnection(Context context, GattDeviceListCallback listener, GattUserDevice device) {
        this.context = context;
        operationHandler = new GattActionQueue(device);
        deviceInfo = device;
        mBluetoothAdapter = BluetoothUtil.getBluetoothAdapter(context);
        this.listener = listener;
        handler = new Handler(Looper.getMainLooper());
    }


    /**
     * Runs on the main thread for each scan hit; a hit for another address falls through every
     * branch. While CONNECTING it only checks the timeout: a hit 31 s after connectStartTime sets
     * DISCONNECTED, and the next hit then takes the second branch and reconnects.
     */
    private Runnable connectRunnable = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                Logger.writeToFile("NotiPlayLog.txt", "connectRunnable not Active!!!!!!!!!!");
                return;
            }

            Logger.debug(" GattConnection connectRunnable");
            Logger.writeToFile("NotiPlayLog.txt", "connectRunnable" + device + " isConnected " + isConnected());
            // A null device passed to onDeviceFound is treated as a loss and tears the connection
            // down.
            if (device == null) {
                onDisconnected();
            }else if (!isConnected() && device.getAddress().equals(deviceInfo.getMac())) {
                connectStartTime = System.currentTimeMillis();
                Logger.debug(" GattConnection "+" "+deviceInfo.getMac()+"  mac discovered "+ (Looper.myLooper() == Looper.getMainLooper()));
                connectToDevice(device);
            } else if (connectionState == ConnectionState.CONNECTING && device.getAddress().equals(deviceInfo.getMac())) {
                verifyConnectionState();
            }
        }
    };

    /**
     * autoConnect is false, so this is one direct connection attempt rather than a background
     * wait. An existing gatt is reused through connect() only when DISCONNECTED; in CONNECTING,
     * CONNECTED or DISCONNECTING nothing happens.
     */
    private void connectToDevice(BluetoothDevice device) {
        Logger.debug(" GattConnection connectToDevice");
        Logger.writeToFile("NotiPlayLog.txt", "GattConnection connectToDevice " +device+" state "+connectionState);
        if (bluetoothGatt == null) {
            Logger.debug(" GattConnection connectToDevice mgatt -----------------> null");
            this.device = device;
            Logger.writeToFile("NotiPlayLog.txt", "GattConnection connectToDevice " +device + "new connection");
            // The transport argument exists from API 23 and forces a low-energy link; older
            // versions let the system choose the transport.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                bluetoothGatt = device.connectGatt(context, false, gattCallback, BluetoothDevice.TRANSPORT_LE);
            } else {
                bluetoothGatt = device.connectGatt(context, false, gattCallback);
            }
            connectionState = ConnectionState.CONNECTING;
        } else if (connectionState == ConnectionState.DISCONNECTED) {
            Logger.writeToFile("NotiPlayLog.txt", "GattConnection connectToDevice state "+connectionState+" connecting with previous gatt change state to CONNECTING");
            Logger.debug(" GattConnection connectToDevice -------------------> mgatt not null ");
            bluetoothGatt.connect();
            connectionState = ConnectionState.CONNECTING;
        }
    }

    /**
     * Reports on only when an adapter exists and is in STATE_ON; a SecurityException from getState
     * is treated as off.
     */
    private boolean isBluetoothOn() {
        boolean result = false;
        Logger.debug(" GattConnection isBluetoothOn");
        try {
            if (mBluetoothAdapter != null && mBluetoothAdapter.getState() == BluetoothAdapter.STATE_ON)
                result = true;
        } catch (SecurityException e) {
        }
        return result;
    }

    public boolean isConnected() {
        Logger.debug(" GattConnection isConnected");
        return device != null && (connectionState == ConnectionState.CONNECTED || connectionState == ConnectionState.CONNECTING);
    }

    /**
     * Posted by onDisconnected. The listener is told of the removal only while started.
     */
    private Runnable disconnectRunnable = new Runnable() {
        @Override
        public void run() {
            Logger.debug(" GattConnection mac onDisconnected "+ (Looper.myLooper() == Looper.getMainLooper()));
            Logger.writeToFile("NotiPlayLog.txt", "disconnectRunnable"  + device + " isActive " + started +" isConnected " +isConnected()+ "gatt closing");
            if (started && listener != null)
                listener.onDeviceRemoved(deviceInfo);

            // disconnect is called only if the state still counts as connected; the gatt is always
            // closed and dropped, so the next connectToDevice opens a new connection.
            if (bluetoothGatt != null) {
                if (isConnected()) {
                    bluetoothGatt.disconnect();
                    connectionState = ConnectionState.DISCONNECTING;
                }
                refreshDeviceCache(bluetoothGatt,false);
                bluetoothGatt.close();
                bluetoothGatt = null;
            }
        }
    };

    // refreshes the cached services of unbonded devices, or of any device when forced
    private void refreshDeviceCache(BluetoothGatt gatt,boolean force) {
        Logger.debug(" GattConnection refreshDeviceCache");
        if (!force && !(gatt != null && gatt.getDevice() != null && gatt.getDevice().getBondState() == BluetoothDevice.BOND_NONE)) {
            return;
        }
        try {
            // refresh is not a public BluetoothGatt method, so it is looked up by reflection; if
            // it is missing or fails, the exception is logged and the cache is left as it was.
            @SuppressWarnings("JavaReflectionMemberAccess")
            final Method refresh = gatt.getClass().getMethod("refresh");
            if (refresh != null) {
                final boolean success = (Boolean) refresh.invoke(gatt);
                Logger.debug(" GattConnection "+device.getAddress()+"  Refreshing result: " + success);
            }
        } catch (Exception e) {
            Logger.error("GattConnection  "+device.getAddress()+"  An exception occurred while refreshing device", e);
        }
    }

    private Runnable rssiRunnable = new RssiReadRunnable();

    /**
     * Polls RSSI as a loop: when readRemoteRssi is accepted, onReadRemoteRssi schedules the next
     * run after readRssiPeriod, and only a refused request is retried from here. In FIND_ME this
     * gives a read about every 600 ms.
     */
    private class RssiReadRunnable implements Runnable {
        @Override
        public void run() {
            // A run after stop treats the connection as lost instead of reading.
            if (!started) {
                onDisconnected();
                return;
            }
            Logger.debug(" GattConnection GattRssiRunnable  ");
            if (bluetoothGatt != null) {
                if (!bluetoothGatt.readRemoteRssi()) {
                    handler.postDelayed(rssiRunnable, connectionType.readRssiPeriod);
                }
            }
        }

    }

    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {

        @Override
        public void onConnectionStateChange(final BluetoothGatt gatt, final int status, final int newState) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Logger.info("GattConnection onConnetcionStateChange thread " +(Looper.myLooper() == Looper.getMainLooper()));
                    Logger.debug("GattConnection gattCallback onConnectionStateChange" + gatt.getDevice().getAddress() + "Status: " + status + " State " + newState);
                    switch (newState) {
                        case BluetoothProfile.STATE_CONNECTED:
                            Logger.writeToFile("NotiPlayLog.txt", "GattConnection" +device+ " connected true");
                            bluetoothGatt = gatt;
                            Logger.debug("GattConnection gattCallback" + gatt.getDevice().getAddress() + "STATE_CONNECTED");
                            // A connection that completes after stop is torn down instead of used;
                            // otherwise the queue gets the gatt before service discovery starts,
                            // and it later receives the discovery result.
                            if (started) {
                                operationHandler.setGatt(gatt);
                                connectionState = ConnectionState.CONNECTED;
                                if (listener != null)
                                    listener.onDeviceAdded(deviceInfo);
                                gatt.discoverServices();
                            } else {
                                onDisconnected();
                            }
                            break;
                        // The field still holds the closed gatt, so the disconnectRunnable posted
                        // by onDisconnected runs its own refresh and close on it before clearing
                        // the field.
                        case BluetoothProfile.STATE_DISCONNECTED:
                            Logger.writeToFile("NotiPlayLog.txt", "GattConnection"+device + " connected false");
                            bluetoothGatt = gatt;
                            bluetoothGatt.disconnect();
                            bluetoothGatt.close();
                            Logger.warn("GattConnection gattCallback" + gatt.getDevice().getAddress() + "STATE_DISCONNECTED");
                            connectionState = ConnectionState.DISCONNECTED;
                            onDisconnected();
                            break;
                        default:
                            Logger.warn("GattConnection gattCallback" + gatt.getDevice().getAddress() + "STATE_OTHER");
                            break;
                    }
                }
            });
        }


        // Runs on the callback thread, not through the Handler. removeCallbacks before postDelayed
        // leaves exactly one scheduled rssiRunnable, and the listener gets each reading even when
        // not started.
        @Override
        public void onReadRemoteRssi(final BluetoothGatt gatt, final int rssi, int status) {
            bluetoothGatt = gatt;
            Logger.debug("GattConnection gattCallback  onReadRemoteRssi" + gatt.getDevice().getAddress() + "  onReadRemoteRssi " +rssi +" status "+status);
            if (started) {
                //schedule the next rssi read
                handler.removeCallbacks(rssiRunnable);
                handler.postDelayed(rssiRunnable, connectionType.readRssiPeriod);
            }

            if (listener != null) {
                listener.onDeviceRssiChanged(deviceInfo,rssi);
            }
        }

        // Only FIND_ME starts RSSI polling here; in DEFAULT no read is started on discovery.
        @Override
        public void onServicesDiscovered(final BluetoothGatt gatt, final int status) {
            super.onServicesDiscovered(gatt, status);
            Logger.debug(" GattConnection  onServicesDiscovered");
            bluetoothGatt = gatt;

            handler.post(new Runnable() {
                @Override
                public void run() {
                    operationHandler.onServicesDiscovered(gatt, status);
                    if (connectionType == GattConnectionType.FIND_ME) {
                        if (!gatt.readRemoteRssi()) {
                            handler.postDelayed(rssiRunnable, connectionType.readRssiPeriod);
                        }
                    }
                }
            });
        }


        @Override
        public void onCharacteristicRead(final BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic, final int status) {
            super.onCharacteristicRead(gatt, characteristic, status);
            bluetoothGatt = gatt;
                Logger.debug(" GattConnection  onCharacteristicRead");
            Logger.writeToFile("NotiPlayLog.txt", " GattConnection" +"onCharacteristicRead " +device+ " status " + status);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    operationHandler.onCharacteristicRead(gatt, characteristic, status);
                }
            });
        }

        @Override
        public void onCharacteristicWrite(final BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic, final int status) {
            super.onCharacteristicWrite(gatt, characteristic, status);
            Logger.debug(" GattConnection onCharacteristicWrite ");
            bluetoothGatt = gatt;
            // The first byte of the written value decides the outcome: 0x01 or 124 commits the
            // reliable write, any other value aborts it, and in both cases the queue then receives
            // the write result.
            if(characteristic.getValue()[0] == 0x01 || characteristic.getValue()[0] == 124){
                gatt.executeReliableWrite();
                Logger.info(" GattConnection onCharacteristicWri  value ok " + characteristic.getValue()[0]);
                Logger.writeToFile("NotiPlayLog.txt", " GattConnection onCharacteristicWrite value ok "+device);
            }else{
                Logger.debug(" GattConnection onCharacteristicWrite value not ok FAIL " + characteristic.getValue()[0]);
                Logger.writeToFile("NotiPlayLog.txt", "GattConnection onCharacteristicWrite value not ok FAIL " +device);

                // The no-argument abortReliableWrite was added in API 19, so on API 18 the abort
                // is skipped.
                if(Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2)
                    gatt.abortReliableWrite();
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    operationHandler.onCharacteristicWrite(gatt, characteristic, status);
                }
            });
        }

        @Override
        public void onDescriptorWrite(final BluetoothGatt gatt, final BluetoothGattDescriptor descriptor, final int status) {
            super.onDescriptorWrite(gatt, descriptor, status);
            Logger.debug(" GattConnection  onDescriptorWrite ");
            Logger.writeToFile("NotiPlayLog.txt", "onDescriptorWrite status -" +status+ " "+device);
            bluetoothGatt = gatt;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    operationHandler.onDescriptorWrite(gatt, descriptor, status);
                }
            });
        }

        @Override
        public void onCharacteristicChanged(final BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic) {
            super.onCharacteristicChanged(gatt, characteristic);
            Logger.debug(" GattConnection  onCharacteristicChanged");

            bluetoothGatt = gatt;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        //analize value
                        characteristic.getProperties();
                        byte[] value = characteristic.getValue();
                        int intValue;
                        // Values of four or more bytes are read as little-endian UINT32 from offset 0,
                        // so bytes 01 00 00 00 give 1; two or three bytes are read as UINT16; a single
                        // byte is taken as signed, so 0xFF gives -1.
                        if (value.length > 3) {
                            intValue = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT32, 0);
                        } else if (value.length > 1) {
                            intValue = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT16, 0);
                        } else {
                            intValue = value[0];
                        }
                        Logger.info("GattConnection GattDevice onCharacteristicChanged value " + intValue);
                        Logger.writeToFile("NotiPlayLog.txt", "onCharacteristicChanged  " + GattCharacteristic.forUuid(characteristic.getUuid().toString()) + " value " + intValue + " "+device);
                        // The UUID string is mapped to a GattCharacteristic constant before the
                        // decoded integer is reported.
                        listener.onCharacteristicResult(deviceInfo, GattCharacteristic.forUuid(characteristic.getUuid().toString()), intValue);
                    }

                }
            });
        }
    };

    /**
     * Cancels the three shared runnables so none of them runs against a gatt that uninitialize is
     * about to close.
     */
    private void releaseHandlers() {
        Logger.debug(" GattConnection releaseHandlers");
        Logger.writeToFile("NotiPlayLog.txt", "releaseHandlers ");
        handler.removeCallbacks(disconnectRunnable);
        handler.removeCallbacks(rssiRunnable);
        handler.removeCallbacks(connectRunnable);
    }

    /**
     * Only sets the flag; nothing connects until onDeviceFound delivers a scan result, and results
     * that arrive before start are ignored.
     */
    public void start() {
        Logger.debug(" GattConnection start");
        started = true;

    }

    public void stop() {
        Logger.debug(" GattConnection stop");
        started = false;
        uninitialize();

    }

    /**
     * The device is stored even when its address differs from the target; connectRunnable checks
     * the address on the main thread.
     */
    public void onDeviceFound(final BluetoothDevice newDevice) {
        if (!started) {
            return;
        }
        Logger.debug(" GattConnection onLeScan");
        device = newDevice;
        handler.post(connectRunnable);
    }


    //releases the connection and all pending callbacks
    public void uninitialize() {
        started = false;
        Logger.writeToFile("NotiPlayLog.txt", "uninitialize ");
        Logger.debug(" GattConnection mac uninitialize "+ (Looper.myLooper() == Looper.getMainLooper()));
        // Reset so a restarted connection polls RSSI on the 30 s period until the type is changed.
        connectionType = GattConnectionType.DEFAULT;
        operationHandler.uninit();
        releaseHandlers();
        // Removal is reported only when a gatt existed; disconnectRunnable was cancelled just
        // above, so it does not report the removal a second time.
        if (bluetoothGatt != null) {
            bluetoothGatt.disconnect();
            if (listener != null)
                listener.onDeviceRemoved(deviceInfo);
            bluetoothGatt.close();
            bluetoothGatt = null;
            connectionState = ConnectionState.DISCONNECTED;
        }
    }

    //called when the gatt connection is lost or no longer wanted
    private void onDisconnected() {
        Logger.debug(" GattConnection onDisconnected");
        handler.post(disconnectRunnable);
        // Queued actions are dropped at once, while the gatt teardown waits for its turn on the
        // main thread.
        operationHandler.clearQueues();
    }


    /**
     * Delegates to this device's GattActionQueue, which receives the gatt in the STATE_CONNECTED
     * callback and has its queues cleared by onDisconnected.
     */
    public void queueAction(GattWriteAction action) {
        Logger.debug(" GattConnection queueAction " + deviceInfo.getMac());
        Logger.writeToFile("NotiPlayLog.txt", "GattConnection queueAction " + action.toString());
        operationHandler.enqueueAction(action);
    }

    /**
     * Only the state changes here; no gatt call is made, so the next connectToDevice reuses the
     * stale gatt through connect().
     */
    private void verifyConnectionState() {
        if (System.currentTimeMillis() - connectStartTime > CONNECT_TIMEOUT) {
            connectionState = ConnectionState.DISCONNECTED;
            Logger.writeToFile("NotiPlayLog.txt", "verifyConnectionState force changestate to Disconnected");
        }
    }

    /**
     * Passing the current type does nothing. Example: switching FIND_ME to DEFAULT while connected
     * cancels the 600 ms poll and reads RSSI once, and onReadRemoteRssi then schedules reads every
     * 30 s while started.
     */
    public void changeConnectionType(GattConnectionType connectionType) {
        Logger.debug(" GattConnection changeGattConnectionType ");
        Logger.writeToFile("NotiPlayLog.txt", "changeGattConnectionType" + connectionType + " "+ device);
        if (!connectionType.equals(this.connectionType)) {
            this.connectionType = connectionType;
            if (connectionType.equals(GattConnectionType.DEFAULT)) {
                handler.removeCallbacks(rssiRunnable);
            }
            if (bluetoothGatt != null && isConnected()) {
                if (!bluetoothGatt.readRemoteRssi()) {
                    handler.postDelayed(rssiRunnable, connectionType.readRssiPeriod);
                }
            }
        }
    }

    /**
     * This method and suspendOperations only start or stop the queue's find-me timer; the
     * connection and RSSI polling stay as they are.
     */
    public void resumeOperations() {
        operationHandler.startFindMeTimer();
    }


    public void suspendOperations() {
        operationHandler.stopFindMeTimer();
    }

    /**
     * DISCONNECTING is set only in disconnectRunnable; the other states are set by
     * connectToDevice, the connection callbacks, verifyConnectionState and uninitialize.
     */
    private enum ConnectionState {
        CONNECTING,
        CONNECTED,
        DISCONNECTING,
        DISCONNECTED,
    }

}
