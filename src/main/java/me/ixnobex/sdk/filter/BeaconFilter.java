/*
 * Contract for one stage that turns a beacon list into another.
 */
package me.ixnobex.sdk.filter;

import java.util.List;

import me.ixnobex.sdk.model.IBeacon;

public interface BeaconFilter {

    List<IBeacon> filter(List<IBeacon> beacons);
}
