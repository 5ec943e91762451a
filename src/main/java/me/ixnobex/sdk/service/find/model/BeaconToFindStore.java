/*
 * Keeps the in-memory list of beacons being searched for, treating entries with equal MAC strings
 * as the same beacon.
 */
package me.ixnobex.sdk.service.find.model;

import java.util.ArrayList;
import java.util.List;

import me.ixnobex.sdk.model.IBeacon;

public class BeaconToFindStore {

    private List<BeaconToFind> items;

    public BeaconToFindStore() {
        items = new ArrayList<BeaconToFind>();
    }

    public void add(BeaconToFind b) {
        // Ignores a second entry with the same MAC and keeps the first.
        if (findSameMac(b) != null) {
            return;
        }
        items.add(b);
    }

    public void remove(BeaconToFind b) {
        BeaconToFind o = findSameMac(b);
        if (o != null) {
            items.remove(o);
        }
    }

    public boolean isEmpty() {
        return items.isEmpty();
    }

    /**
     * Linear scan returning the first entry whose MAC equals the argument's, or null; the
     * comparison is exact and case-sensitive.
     */
    public BeaconToFind findSameMac(BeaconToFind b) {
        for (BeaconToFind o : items) {
            if (o.getMac().equals(b.getMac())) {
                return o;
            }
        }
        return null;
    }

    public BeaconToFind findByBeacon(IBeacon beacon) {
        for (BeaconToFind o : items) {
            if (o.getMac().equals(beacon.getMacAddress())) {
                return o;
            }
        }
        return null;
    }

    /**
     * Appends without the MAC check that add performs.
     */
    public void addAll(List<BeaconToFind> list) {
        this.items.addAll(list);
    }

}
