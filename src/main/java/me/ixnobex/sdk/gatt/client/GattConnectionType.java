package me.ixnobex.sdk.gatt.client;

import java.util.concurrent.TimeUnit;

public enum GattConnectionType {

    /**
     * Find me mode, rssi is read frequently
     */

    FIND_ME(600L),

    /**
     * Default connection mode.
     */
    DEFAULT(TimeUnit.SECONDS.toMillis(30));

    /**
     * Delay in ms between rssi reads: 600 for FIND_ME, 30000 for DEFAULT.
     */
    long readRssiPeriod;

    GattConnectionType(long readRssiPeriod) {
        this.readRssiPeriod = readRssiPeriod;
    }
}
