/*
 * Reduces the input to one beacon per MAC address. Beacons are first grouped by MAC, then one is
 * chosen from each group, preferring any beacon whose UUID is not in
 * BeaconFilterFactory.beaconUuids.
 */
package me.ixnobex.sdk.filter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import me.ixnobex.sdk.model.IBeacon;

public class MacGroupBeaconFilter implements BeaconFilter {

    @Override
    public List<IBeacon> filter(List<IBeacon> beacons) {

        List<IBeacon> result = new ArrayList<>();

        // Insertion order keeps the output groups in the order each MAC first appeared.
        Map<String, List<IBeacon>> grouped = new LinkedHashMap<>();

        for (IBeacon beacon : beacons) {
            groupByMac(grouped, beacon);
        }

        for (List<IBeacon> macGroup : grouped.values()) {
            result.add(pickPreferred(macGroup));
        }

        return result;
    }

    /**
     * Example: in a group [x, y] where only x's UUID is listed, y is returned; if both are listed,
     * x is returned. Groups always hold at least one beacon, so get(0) on the original list is
     * valid.
     */
    private IBeacon pickPreferred(List<IBeacon> beacons) {
        List<IBeacon> filtered = new ArrayList<>(beacons);
        Iterator iterator = filtered.iterator();
        while (iterator.hasNext()) {
            IBeacon b = (IBeacon) iterator.next();
            if (BeaconFilterFactory.beaconUuids.contains(b.getUUID())) {
                iterator.remove();
            }
        }

        if (filtered.size() > 0) {
            return filtered.get(0);
        } else {
            return beacons.get(0);
        }
    }

    private void groupByMac(Map<String, List<IBeacon>> grouped, IBeacon b) {
        String mac = b.getMacAddress();

        if (grouped.containsKey(mac)) {
            grouped.get(mac).add(b);
        } else {
            List<IBeacon> newList = new ArrayList<>();
            newList.add(b);
            grouped.put(b.getMacAddress(), newList);
        }
    }
}
