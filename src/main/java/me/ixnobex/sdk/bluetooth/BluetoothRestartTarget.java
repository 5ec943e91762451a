package me.ixnobex.sdk.bluetooth;

/**
 * getLastRestartTime() must use System.currentTimeMillis() time, because callers subtract it from
 * now.
 */
public interface BluetoothRestartTarget {

    /**
     * Restarts bluetooth
     */
    void restartBluetooth();

    /**
     * Return system time of last restart
     */
    long getLastRestartTime();
}
