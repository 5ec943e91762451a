/*
 * Selects nearby beacons from a scan list. filter keeps those with the primary nearby UUID, and
 * filterSecondary keeps those with the secondary one, each only when RSSI is above
 * NEARBY_MIN_RSSI. Both build a new list in input order and leave the input unchanged.
 */
package me.ixnobex.sdk.filter;

import java.util.ArrayList;
import java.util.List;

import me.ixnobex.sdk.model.IBeacon;

public class NearbyBeaconFilter implements SecondaryBeaconFilter {

    private static final String NEARBY_SECONDARY_UUID = "6e6f7469-4f6e-655f-6275-745f66000000";
    private static final String NEARBY_UUID = "6e6f7469-4f6e-655f-7061-69725f660000";
    /**
     * Stricter than pairing's -80: only readings above -65 count, -65 itself is rejected.
     */
    private static final int NEARBY_MIN_RSSI = -65;

    @Override
    public List<IBeacon> filter(List<IBeacon> beacons) {
        List<IBeacon> ret = new ArrayList<>();
        for (IBeacon b : beacons) {
            // Case-insensitive match; unlike PairingBeaconFilter, rejected beacons are not logged.
            if (b.getUUID().equalsIgnoreCase(NEARBY_UUID)) {
                if (b.getRSSI() > NEARBY_MIN_RSSI) {
                    ret.add(b);
                }
            }
        }

        return ret;
    }

    @Override
    public List<IBeacon> filterSecondary(List<IBeacon> beacons) {
        List<IBeacon> ret = new ArrayList<>();
        for (IBeacon b : beacons) {
            // Uses the same case-insensitive match and RSSI floor as filter, so a beacon at -64
            // with this UUID is kept and one at -65 is dropped.
            if (b.getUUID().equalsIgnoreCase(NEARBY_SECONDARY_UUID)) {
                if (b.getRSSI() > NEARBY_MIN_RSSI) {
                    ret.add(b);
                }
            }
        }
        return ret;
    }
}
