/*
 * Extends the pairing processor with four list-in, list-out methods, each delegating to one of two
 * filters: the primary variants call filter and the secondary ones call filterSecondary. They
 * neither run process nor read or update lastResults, so callers can apply them to any beacon list
 * independently.
 */
package me.ixnobex.sdk.beacon.processor.pairing;

import android.content.Context;

import java.util.List;

import me.ixnobex.sdk.filter.SecondaryBeaconFilter;
import me.ixnobex.sdk.filter.NearbyBeaconFilter;
import me.ixnobex.sdk.filter.PairingBeaconFilter;
import me.ixnobex.sdk.model.IBeacon;

/**
 * Adds pairing and nearby UUID/RSSI filters on top of {@link PairingBeaconProcessor}.
 */
public class FilteredBeaconProcessor extends PairingBeaconProcessor {

    /**
     * Selects pairing-UUID or secondary-UUID beacons stronger than a fixed RSSI threshold, as
     * PairingBeaconFilter shows.
     */
    private SecondaryBeaconFilter pairingFilter = new PairingBeaconFilter();
    private SecondaryBeaconFilter nearbyFilter = new NearbyBeaconFilter();

    public FilteredBeaconProcessor(Context ctx) {
        super(ctx);
    }


    public List<IBeacon> filterPairingPrimary(List<IBeacon> beacons) {
        return pairingFilter.filter(beacons);
    }

    public List<IBeacon> filterPairingSecondary(List<IBeacon> beacons) {
        return pairingFilter.filterSecondary(beacons);
    }

    public List<IBeacon> filterNearbyPrimary(List<IBeacon> beacons) {
        return nearbyFilter.filter(beacons);
    }

    public List<IBeacon> filterNearbySecondary(List<IBeacon> beacons) {
        return nearbyFilter.filterSecondary(beacons);
    }
}
