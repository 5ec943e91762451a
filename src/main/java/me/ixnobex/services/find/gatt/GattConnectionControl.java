/*
 * Lifecycle and scan-input contract for a GATT link to one device by MAC.
 */
package me.ixnobex.services.find.gatt;

import org.altbeacon.beacon.RssiEvent;

public interface GattConnectionControl {
    void initialize();
    void connect(String mac);
    void stop();
    void uninitialize();
    void onLeScan(RssiEvent event);
}
