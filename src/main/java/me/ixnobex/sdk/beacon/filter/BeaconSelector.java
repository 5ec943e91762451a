/*
 * Filters a scan batch down to the beacons that match any region group from the rule matcher's
 * getOtherRegions, and marks the resulting list combinable when at least one matched group is
 * visible.
 */
package me.ixnobex.sdk.beacon.filter;

import java.util.ArrayList;
import java.util.List;

import me.ixnobex.sdk.filter.BeaconRegionManager;
import me.ixnobex.sdk.beacon.processor.BaseBeaconProcessor;
import me.ixnobex.sdk.model.BeaconList;
import me.ixnobex.sdk.model.IBeacon;
import me.ixnobex.sdk.protocol.beacon.Messages;

public class BeaconSelector extends BaseBeaconProcessor {

    private BeaconRegionManager ruleMatcher;


    public BeaconSelector(BeaconRegionManager ruleMatcher) {
        this.ruleMatcher = ruleMatcher;
    }

    @Override
    public BeaconList process(List<IBeacon> scannedBeacons) {
        List<IBeacon> confirmedBeacons = new ArrayList<IBeacon>();
        boolean isVisible = false;

        for (Messages.Group group : ruleMatcher.getOtherRegions()) {
            for (IBeacon b : scannedBeacons) {
                if (ruleMatcher.matchesRegion(b, group)) {
                    if (!isVisible) {
                        isVisible = group.isVisible();
                    }
                    confirmedBeacons.add(b);
                }
            }
        }

        // A beacon matching several groups is added once per group, so the list goes through the
        // inherited deduplicate before it is wrapped.
        confirmedBeacons = deduplicate(confirmedBeacons);

        BeaconList output = new BeaconList(confirmedBeacons);
        output.setCombinable(isVisible);
        return output;
    }
}
