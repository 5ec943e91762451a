/*
 * Orders GPS locations newest first by comparing their GPS times in reverse.
 */
package me.ixnobex.ui.activities.device.history.adapter;

import java.util.Comparator;

import me.ixnobex.services.network.model.GpsLocation;

public class HistoryComparator implements Comparator {

    @Override
    public int compare(Object o1, Object o2) {
        // Raw comparator: arguments other than GpsLocation fail the cast.
        return compareTime((GpsLocation) o1, (GpsLocation) o2);
    }

    public int compareTime(GpsLocation l1, GpsLocation l2) {
        Long object1Time;
        Long object2Time;

        object1Time = l1.getGpsTime();
        object2Time = l2.getGpsTime();

        // Example: l1 time 200 and l2 time 100 give -1, so 200 sorts first; equal times give 0.
        if (object2Time.compareTo(object1Time) < 0) {
            return -1;
        } else if (object2Time.compareTo(object1Time) > 0) {
            return 1;
        } else {
            return 0;
        }
    }


}
