/*
 * Keeps the first beacon seen for each MAC address, in input order, and drops later ones; MACs are
 * compared case-sensitively.
 */
package me.ixnobex.sdk.filter;

import java.util.ArrayList;
import java.util.List;

import me.ixnobex.sdk.model.IBeacon;

public class MacDeduplicationFilter implements BeaconFilter {


    @Override
    public List<IBeacon> filter(List<IBeacon> beacons) {
        List<IBeacon> filtered = new ArrayList<>();
        for (IBeacon beacon : beacons) {
            if (!containsMac(filtered, beacon.getMacAddress())) {
                filtered.add(beacon);
            }
        }

        return filtered;
    }

    /**
     * Linear scan of the kept list, so one pass costs about the input size times the number of
     * distinct MACs.
     */
    private boolean containsMac(List<IBeacon> beacons, String mac) {
        boolean contained = false;
        for (IBeacon iBeacon : beacons) {
            if (iBeacon.getMacAddress().equals(mac)) {
                contained = true;
                break;
            }
        }

        return contained;
    }
}
