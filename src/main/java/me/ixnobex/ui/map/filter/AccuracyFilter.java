/*
 * Thins a list of GPS locations around points whose accuracy passes
 * MapConfig.isAccuracyAcceptable. Each such point keeps itself and suppresses every other location
 * found inside a box sized by its accuracy. Locations that fail the check are always kept. List
 * order decides the winner: an earlier point suppresses later neighbours, and a point already
 * added stays even if a later one finds it.
 */
package me.ixnobex.ui.map.filter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import me.ixnobex.services.network.model.GpsLocation;
import me.ixnobex.ui.map.spatial.BoundingBox;
import me.ixnobex.ui.map.spatial.MapBoundable;
import me.ixnobex.ui.map.spatial.SpatialIndex;
import me.ixnobex.ui.map.config.MapConfig;

public class AccuracyFilter {

    private final static int EARTH_RADIUS = 6378137;

    /**
     * Shared by all calls; each call clears it and refills it from the current list, so queries
     * only see that call's locations.
     */
    private SpatialIndex spatialIndex = new SpatialIndex();

    public List<GpsLocation> filterByAccuracy(List<GpsLocation> gpsLocations) {

        List<GpsLocation> filteredItems = new ArrayList<>();
        Set<GpsLocation> suppressed = new HashSet<>();
        spatialIndex.clear();
        spatialIndex.addAll(gpsLocations);
        for (GpsLocation gpsLocation : gpsLocations) {

            if (MapConfig.isAccuracyAcceptable(gpsLocation.getAccuracy())) {
                if (suppressed.contains(gpsLocation)) {
                    continue;
                }
                BoundingBox boundingBox = createBounds(
                        gpsLocation.getLatitude(),
                        gpsLocation.getLongitude(),
                        gpsLocation.getAccuracy());
                // The box is derived from this point's own accuracy, so a larger accuracy value
                // reaches and suppresses neighbours that are farther away.
                Set<MapBoundable> result = spatialIndex.query(boundingBox);
                if (result.size() == 0) {
                    filteredItems.add(gpsLocation);
                }
                // The query is expected to return the point itself; if it does not and others are
                // found, the point is not added but those neighbours are still suppressed.
                boolean added = false;
                for (MapBoundable mapBoundable : result) {
                    // Neighbours are marked as suppressed, so on their own turn they are skipped
                    // and left out of the result.
                    if (!mapBoundable.equals(gpsLocation) || added) {
                        // The cast relies on the index holding only the GpsLocation objects added
                        // at the start of this call.
                        suppressed.add((GpsLocation) mapBoundable);
                    } else {
                        added = true;
                        filteredItems.add(gpsLocation);
                    }
                }
            } else {
                filteredItems.add(gpsLocation);
            }
        }
        return filteredItems;
    }

    /**
     * Sizes the box as accuracy divided by the earth radius, converted to degrees; longitude is
     * widened by 1/cos(latitude). For 500 m that is about 0.00449 degrees of latitude, and at 60
     * degrees latitude about 0.00898 degrees of longitude.
     */
    private BoundingBox createBounds(double latitude, double longitude, int accuracy) {
        double radius = accuracy / (30.9 * Math.cos(latitude));
        BoundingBox boundingBox = new BoundingBox();

        //latitude difference in degrees
        double b1 = (180/Math.PI) * (accuracy / (double) EARTH_RADIUS);

        //longitude difference in degrees
        double b = (accuracy / (double) EARTH_RADIUS) * (180/Math.PI) / Math.cos(Math.toRadians(latitude));

        //get right bound
        double nw_left_point = longitude + b;

        //get upper bound
        double nw_upper_point = latitude + b1;

        //difference from latitude
        double a = latitude - nw_upper_point;

        //difference from longitude
        double b2 = longitude - nw_left_point;

        // a and b2 are the negated offsets, so these are latitude and longitude minus and plus
        // their offsets, each moved 1e-4 degrees toward the centre.
        boundingBox.set(
                (float) (latitude + a) + 1e-4f,
                (float) (longitude + b2) + 1e-4f,
                (float) (latitude - a) - 1e-4f,
                (float) (longitude - b2) - 1e-4f);

        return boundingBox;
    }

}
