/*
 * Snapshot of the beacons seen at one moment plus the time it was taken. The list constructor
 * copies the beacons into a set, which merges duplicates by IBeacon equality, and stamps the
 * current time. The copy constructor copies another event's beacons and keeps its timestamp.
 */
package me.ixnobex.sdk.events;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import me.ixnobex.sdk.model.IBeacon;

public class NearbyBeaconsEvent {

    private Set<IBeacon> beaconModelList = new HashSet<IBeacon>();
    private long lastSeenTime;

    public NearbyBeaconsEvent(List<IBeacon> beaconModelTempList) {
        synchronized (beaconModelList) {
            beaconModelList.clear();
            // A null list leaves the set empty, so isSomeBeaconNearby returns false.
            if (beaconModelTempList != null) {
                beaconModelList.addAll(beaconModelTempList);
            }
            lastSeenTime = System.currentTimeMillis();
        }
    }

    public NearbyBeaconsEvent(NearbyBeaconsEvent event) {
        beaconModelList.clear();

        if (event.getBeaconModelList() != null) {
            beaconModelList.addAll(event.getBeaconModelList());
        }

        // Keeps the source event's time instead of stamping a new one.
        lastSeenTime = event.getLastSeenTime();
    }

    /**
     * Returns the live set, not a copy, so changes through it alter this event.
     */
    public Set<IBeacon> getBeaconModelList() {
        return beaconModelList;
    }

    public long getLastSeenTime() {
        return lastSeenTime;
    }

    public boolean isSomeBeaconNearby() {
        return beaconModelList != null && beaconModelList.size() > 0;
    }

}
