/*
 * Keeps beacons whose UUID is listed in the default region or accepted by
 * KeyValidator.matchesPrimaryKey, preserving input order.
 */
package me.ixnobex.sdk.filter;

import java.util.ArrayList;
import java.util.List;

import me.ixnobex.sdk.crypto.KeyValidator;
import me.ixnobex.sdk.model.IBeacon;

public class WhitelistBeaconFilter implements BeaconFilter {

    private KeyValidator uuidWhitelist = new KeyValidator();
    private BeaconRegionManager regionManager;

    public WhitelistBeaconFilter(BeaconRegionManager regionManager) {
        this.regionManager = regionManager;
    }

    @Override
    public List<IBeacon> filter(List<IBeacon> beacons) {
        List<IBeacon> validBeacons = new ArrayList<>();
        for (IBeacon beacon : beacons) {
            // The region check runs first and short-circuits; it rebuilds the default region for
            // each beacon, so the cost grows with list size times region size.
            if (regionManager.containsUuid(beacon.getUUID()) ||
                    uuidWhitelist.matchesPrimaryKey(beacon.getUUID())) {
                validBeacons.add(beacon);
            }
        }

        return validBeacons;
    }
}
