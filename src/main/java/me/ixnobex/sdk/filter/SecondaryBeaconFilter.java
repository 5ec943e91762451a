package me.ixnobex.sdk.filter;

import java.util.List;

import me.ixnobex.sdk.model.IBeacon;

public interface SecondaryBeaconFilter extends BeaconFilter {

    /**
     * A second, independent selection over the same input, using a different UUID.
     */
    List<IBeacon> filterSecondary(List<IBeacon> beacons);

}
