package me.ixnobex.sdk.beacon.processor;

import java.util.List;

import me.ixnobex.sdk.filter.MacDeduplicationFilter;
import me.ixnobex.sdk.model.IBeacon;
import me.ixnobex.sdk.model.BeaconList;

/**
 * General class for all of the beacon processors. Processors provide filtering
 * for {@link IBeacon} objects.
 */
public abstract class BaseBeaconProcessor {

    /**
     * The filter keeps no state between calls, so one instance serves every call.
     */
    private MacDeduplicationFilter deduplicator = new MacDeduplicationFilter();

    /**
     * Processes {@link IBeacon} objects into a generic data structure.
     *
     * @param beacons List of beacons
     * @return Beacon Objects containing beacons
     */
    public abstract BeaconList process(List<IBeacon> beacons);

    /**
     * Useful add-on used for MAC address deduplication.
     *
     * @param beacons List of beacons
     * @return Deduplicated list of beacons
     */
    public List<IBeacon> deduplicate(List<IBeacon> beacons) {
        // Keeps the first beacon per MAC; later duplicates are dropped whatever their UUID or
        // RSSI, unlike MacGroupBeaconFilter.
        return deduplicator.filter(beacons);
    }
}
