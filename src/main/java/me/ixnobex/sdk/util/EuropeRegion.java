package me.ixnobex.sdk.util;

import android.location.Location;

/**
 * Europe as a latitude/longitude box: from Gibraltar, the Canaries and Cyprus in the south to
 * the North Cape, from Iceland and the Azores in the west to the Urals in the east.
 */
public class EuropeRegion {

    private static final double MIN_LATITUDE = 27.0;
    private static final double MAX_LATITUDE = 72.0;
    private static final double MIN_LONGITUDE = -32.0;
    private static final double MAX_LONGITUDE = 60.0;

    public static boolean isInEurope(Location location) {
        double latitude = location.getLatitude();
        double longitude = location.getLongitude();
        return latitude >= MIN_LATITUDE && latitude <= MAX_LATITUDE
                && longitude >= MIN_LONGITUDE && longitude <= MAX_LONGITUDE;
    }
}
