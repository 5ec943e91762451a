/*
 * Holds a list of beacons and a combinable flag, which starts out true. Lists are merged by
 * appending to this list's own backing list, so the receiver changes as well as the returned
 * result.
 */
package me.ixnobex.sdk.model;

import java.util.List;

public class BeaconList {

    private List<IBeacon> beacons;
    private boolean combinable = true;

    public BeaconList(List<IBeacon> beacons) {
        this.beacons = beacons;
    }

    public List<IBeacon> getBeacons() {
        return beacons;
    }

    public boolean isCombinable() {
        return combinable;
    }

    public void setCombinable(boolean combinable) {
        this.combinable = combinable;
    }

    /**
     * An empty argument returns this with its flag unchanged. Otherwise the argument's beacons are
     * appended, and the returned object wraps the same list. A non-combinable receiver adopts the
     * argument's flag: false merged with true gives true.
     */
    public BeaconList merge(BeaconList newList) {
        if (newList.getBeacons().size() == 0) {
            return this;
        }
        beacons.addAll(newList.getBeacons());

        //if this list is not combinable, take the flag of the new list
        if (!isCombinable()) {
            setCombinable(newList.combinable);
        }

        BeaconList newBl = new BeaconList(getBeacons()) ;
        newBl.setCombinable(combinable);
        return newBl;
    }

    public String toString() {
        String ret = "";
        for (IBeacon b : beacons) {
            ret += b.getMacAddress() + " " + b.getUUID() + "\n";
        }

        return ret;
    }
}
