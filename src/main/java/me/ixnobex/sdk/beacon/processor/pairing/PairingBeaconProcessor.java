package me.ixnobex.sdk.beacon.processor.pairing;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import me.ixnobex.sdk.filter.BeaconFilter;
import me.ixnobex.sdk.filter.BeaconRegionManager;
import me.ixnobex.sdk.filter.MacGroupBeaconFilter;
import me.ixnobex.sdk.filter.WhitelistBeaconFilter;
import me.ixnobex.sdk.beacon.processor.BaseBeaconProcessor;
import me.ixnobex.sdk.model.BeaconList;
import me.ixnobex.sdk.model.IBeacon;

/**
 * Provides filtering functions for Pairing Mode. The class does as follows:
 *
 * 1. Filters Beacons by UUID from Config
 * 2. Keeps one beacon per MAC address
 */
public class PairingBeaconProcessor extends BaseBeaconProcessor {

    private List<BeaconFilter> filters = new LinkedList<>();
    private BeaconRegionManager regionManager;

    protected List<IBeacon> lastResults;

    public PairingBeaconProcessor(Context ctx) {
        // Order matters: the whitelist runs first, so MacGroupBeaconFilter picks per MAC only
        // among allowed beacons.
        this.regionManager = BeaconRegionManager.getInstance(ctx);
        // This one filters UUIDs
        filters.add(new WhitelistBeaconFilter(regionManager));
        // This one filters by MAC Address - leaves only one beacon primary per MAC
        filters.add(new MacGroupBeaconFilter());
    }

    @Override
    public BeaconList process(List<IBeacon> beacons) {
        // Copy so filters never touch the caller's list.
        List<IBeacon> filteredBeacons = new ArrayList<>(beacons);

        for (BeaconFilter filter : filters) {
            filteredBeacons = filter.filter(filteredBeacons);
        }

        // Separate copy kept for subclasses; BeaconList gets its own reference.
        lastResults = new ArrayList<>(filteredBeacons);

        BeaconList result = new BeaconList(filteredBeacons);
        // The combinable flag follows the default region's visibility.
        result.setCombinable(regionManager.isDefaultRegionEnabled());

        return result;
    }
}
