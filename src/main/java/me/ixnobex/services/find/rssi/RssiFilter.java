/*
 * Scan readings whose address matches the device's MAC are forwarded at once with flag 1. GATT
 * readings are forwarded raw and also summed, and the mean is sent with flag 0 when more than 400
 * ms have passed since the last mean, after which the sum and count reset.
 */
package me.ixnobex.services.find.rssi;

import android.bluetooth.BluetoothDevice;

import me.ixnobex.services.network.model.Beacon;
import me.ixnobex.utils.Logger;

/**
 * Passes scan rssi of the tracked device through and averages its gatt rssi.
 */

public class RssiFilter {

    /**
     * A reading equal to this counts as absent and is dropped by both paths.
     */
    private static final int DEFAULT_RSSI = 0;
    private Beacon device;
    private RssiUpdateListener listener;
    /**
     * rssiCount and rssiSum hold the GATT readings since the last reported mean; lastUpdateTime
     * starts at 0, so the first reading is reported on its own.
     */
    private int rssiCount = 0;
    private long lastUpdateTime;
    private int rssiSum;

    public RssiFilter(RssiUpdateListener listener) {
        this.listener = listener;
    }

    public void setDevice(Beacon device) {
        this.device = device;
    }

    public interface RssiUpdateListener {
        void onRssiAverage(int rssi, int noGatt, Beacon device);

        void onDeviceRssi(Beacon device, int rssi);
    }

    /**
     * Only readings whose address exactly equals the device MAC, case included, are passed on;
     * scan readings are not averaged.
     */
    public void onScanRssi(BluetoothDevice btDevice, int rssi) {
        if (rssi == DEFAULT_RSSI) {
            return;
        }
        if (btDevice == null || device == null) {
            return;
        }
        if (device.getMac().equals(btDevice.getAddress())) {
            Logger.debug("FIND_DEVICE nonGatt rssi change device " + device.getName() + " rssi " + rssi);
            if (listener != null) {
                listener.onDeviceRssi(device, rssi);
                listener.onRssiAverage(rssi, 1, device);
            }
        }
    }

    /**
     * setDevice must have been given a non-null Beacon, since the log reads its name. Example: -60
     * is reported alone, then -70 and -80 arrive within 400 ms, then -90 arrives later, giving
     * count 3, sum -240 and mean -80. Integer division truncates toward zero, so -61 and -62 give
     * -61.
     */
    public void onGattRssi(int rx) {
        if (rx == DEFAULT_RSSI) {
            return;
        }
        if (listener != null) {
            listener.onDeviceRssi(device, rx);
        }
        rssiCount++;
        rssiSum += rx;
        Logger.debug("FIND_DEVICE -------------------------> Gatt rssi change device " + device.getName() + " rssi " + rx);
        if (rssiCount >= 0) {
            int avg = rssiSum / rssiCount;
            Logger.debug("DisconnectService - GattConnectionService - onNewFilteredRssi: " + avg);

            // the average is reported at most every 400 ms
            long now = System.currentTimeMillis();
            long diff = now - lastUpdateTime;
            if (diff > 400) {
                Logger.debug("FIND_DEVICE RSSI UPDATE TIME : " + diff);
                lastUpdateTime = now;
                if (listener != null) {
                    listener.onRssiAverage(avg, 0, device);
                }
                rssiCount = 0;
                rssiSum = 0;
            }
        }
    }
}
