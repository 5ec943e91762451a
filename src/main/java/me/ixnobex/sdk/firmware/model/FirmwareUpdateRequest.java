/*
 * Serializable ordered list of beacons, where the head is the beacon currently being updated;
 * scanned IBeacons are matched to entries by MAC address.
 */
package me.ixnobex.sdk.firmware.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import me.ixnobex.sdk.model.IBeacon;

public class FirmwareUpdateRequest implements Serializable{

    public static final String EXTRA_BUNDLE = "me.ixnobex.sdk.firmware.model.FirmwareUpdateRequest";
    private List<BeaconToUpdate> beacons;


    public FirmwareUpdateRequest(){
        beacons = new ArrayList<>();
    }

    public void addBeacon(BeaconToUpdate beacon){
        // BeaconToUpdate as shown does not override equals, so only the same instance counts as a
        // duplicate; two objects with equal MACs are both kept.
        if(!beacons.contains(beacon)){
            beacons.add(beacon);
        }
    }

    public boolean isEmpty(){
        return beacons.isEmpty();
    }

    public List<BeaconToUpdate> getBeacons() {
        return beacons;
    }

    /**
     * Only the head is compared; an empty list leaves the head null, so the manager checks isEmpty
     * before calling this.
     */
    public  BeaconToUpdate canUpdate(IBeacon beacon) {
        BeaconToUpdate beaconInTheList = getActualBeaconToUpdate();
        return (beaconInTheList.getMac().equals(beacon.getMacAddress())) ? getActualBeaconToUpdate() : null;
    }

    /**
     * Searches the whole list, returning the first entry whose MAC matches, or null.
     */
    public BeaconToUpdate contains(IBeacon beacon) {
        for (BeaconToUpdate beaconInTheList : beacons) {
            if(beaconInTheList.getMac().equals(beacon.getMacAddress())){
                return beaconInTheList;
            }
        }

        return null;
    }

    public BeaconToUpdate getActualBeaconToUpdate() {
        return beacons.size() > 0 ? beacons.get(0) : null;
    }

    public void remove(BeaconToUpdate beaconToUpdate) {
        beacons.remove(beaconToUpdate);
    }

    public void clear(){
        beacons.clear();
    }
}
