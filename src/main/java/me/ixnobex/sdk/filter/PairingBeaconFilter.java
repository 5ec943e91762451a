/*
 * Selects beacons by one of two fixed UUIDs, compared case-insensitively, and keeps only those
 * stronger than PAIRING_MIN_RSSI. filter uses PAIRING_UUID and filterSecondary uses
 * SECONDARY_UUID, and both keep the input order.
 */
package me.ixnobex.sdk.filter;

import java.util.ArrayList;
import java.util.List;

import me.ixnobex.sdk.model.IBeacon;
import me.ixnobex.sdk.util.Logger;

public class PairingBeaconFilter implements SecondaryBeaconFilter {

    private static final String PAIRING_UUID = "6e6f7469-4f6e-655f-7061-697200000000";
    private static final String SECONDARY_UUID = "6e6f7469-4f6e-655f-6275-740000000000";
    private static final int PAIRING_MIN_RSSI = -80;

    @Override
    public List<IBeacon> filter(List<IBeacon> beacons) {
        List<IBeacon> ret = new ArrayList<>();
        for (IBeacon b : beacons) {
            if (b.getUUID().equalsIgnoreCase(PAIRING_UUID)) {
                // Strict comparison: RSSI -79 passes, while -80 and -95 are dropped.
                if (b.getRSSI() > PAIRING_MIN_RSSI) {
                    ret.add(b);
                }
            }

            // Every beacon with this UUID has its RSSI logged, including those rejected above.
            if (b.getUUID().equalsIgnoreCase(PAIRING_UUID)) {
                Logger.info("PairingFilter rssi " + b.getRSSI());
            }
        }
        return ret;
    }

    @Override
    public List<IBeacon> filterSecondary(List<IBeacon> beacons) {
        List<IBeacon> ret = new ArrayList<>();
        for (IBeacon b : beacons) {
            if (b.getUUID().equalsIgnoreCase(SECONDARY_UUID)) {
                // Same strict threshold as the primary pass, so -80 is dropped here too.
                if (b.getRSSI() > PAIRING_MIN_RSSI) {
                    ret.add(b);
                }
            }

            if (b.getUUID().equalsIgnoreCase(SECONDARY_UUID)) {
                Logger.info("PairingFilter rssi " + b.getRSSI());
            }
        }

        return ret;
    }
}
