/*
 * Holds a fixed, read-only list of six beacon UUIDs and turns it into a scan filter group with one
 * beacon entry per UUID, in list order.
 */
package me.ixnobex.sdk.filter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import me.ixnobex.sdk.protocol.beacon.Messages;

public class BeaconFilterFactory {

    /**
     * Filled once when the class loads; the unmodifiable wrapper makes add or remove throw
     * UnsupportedOperationException.
     */
    public final static List<String> beaconUuids;

    static {
        List<String> uuids;

        final String TEST_UUID = "6e6f7469-4f6e-6500-0000-000000000000";
        final String PRIVATE_BEACON_UUID_1 = "7d002f02-2230-8a08-4047-26abbfb88622";
        final String PRIVATE_BEACON_UUID_3 = "28aad32f-7ee6-7a61-5c2b-cbfbe3d45b06";
        final String PRIVATE_BEACON_UUID_4 = "f59ee76f-25de-fe3c-f6f1-823d52b8abb9";
        final String PRIVATE_BEACON_UUID_5 = "43b577a7-1c80-7582-bc1f-5435c5e13a3f";
        final String PRIVATE_BEACON_UUID_6 = "6e6f7469-4f6e-655f-7061-697200000000";
        uuids = new ArrayList<>(
                Arrays.asList(
                        TEST_UUID,
                        PRIVATE_BEACON_UUID_1,
                        PRIVATE_BEACON_UUID_3,
                        PRIVATE_BEACON_UUID_4,
                        PRIVATE_BEACON_UUID_5,
                        PRIVATE_BEACON_UUID_6
                )
        );
        beaconUuids = Collections.unmodifiableList(uuids);
    }

    /**
     * Builds a new group on every call, so callers get their own objects. Each UUID becomes a
     * beacon with major and minor set to 0. The group is marked visible and given the beacons as
     * an array sized to the list.
     */
    public static Messages.Group buildScanFilter() {
        Messages.Group filters = new Messages.Group();
        List<Messages.Beacon> beacons = new ArrayList<Messages.Beacon>();
        for (String uuid : beaconUuids) {
            Messages.Beacon beacon2 = new Messages.Beacon();
            beacon2.uuid = uuid;
            beacon2.major = 0;
            beacon2.minor = 0;
            beacons.add(beacon2);
        }
        filters.setVisible(true);
        filters.beacons = beacons.toArray(new Messages.Beacon[beacons.size()]);
        return filters;
    }
}
