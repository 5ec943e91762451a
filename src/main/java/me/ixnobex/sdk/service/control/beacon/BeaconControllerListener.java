/*
 * Receives the beacon lists BeaconController produces; onBeaconsFiltered gets null while the
 * buffer is waiting.
 */
package me.ixnobex.sdk.service.control.beacon;

import java.util.List;

import me.ixnobex.sdk.model.IBeacon;

public interface BeaconControllerListener {

    void onBeaconsNearby(List<IBeacon> beacons);

    void onBeaconsUpdated(List<IBeacon> beacons);

    void onBeaconsBuffered(List<IBeacon> beacons);

    void onBeaconsFiltered(List<IBeacon> beacons);

    void onBeaconsFlushed(List<IBeacon> beacons);

}
