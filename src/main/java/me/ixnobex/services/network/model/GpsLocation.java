/*
 * Represents a GPS fix that can be sent to the service as a protobuf GpsPosition, rebuilt from
 * one, copied, placed on a map as a point bounding box and turned into a readable address. Each
 * constructor derives normalizedAccuracy from the raw accuracy once, and the setters change fields
 * independently. Equality and ordering work on the text of the point bounding box, while the hash
 * codes round the coordinates to four or three decimals. Address parts are optional and are set
 * only through setAddressParts.
 */
package me.ixnobex.services.network.model;

import java.util.Date;
import java.util.Locale;

import com.google.protobuf.nano.MessageNano;

import me.ixnobex.services.network.NetworkRequest;
import me.ixnobex.services.network.protocol.nano.NotiServiceProtocol;
import me.ixnobex.ui.map.spatial.BoundingBox;
import me.ixnobex.ui.map.spatial.MapBoundable;
import me.ixnobex.utils.Logger;

public class GpsLocation extends NetworkRequest implements Comparable, MapBoundable {

    private double latitude;

    private double longitude;

    private long gpstime;

    private long startTime;

    private long endTime;

    private int accuracy;

    /**
     * Kept apart from accuracy, and setAccuracy does not update it, so a caller that changes
     * accuracy must also call setNormalizedAccuracy to keep the two in step.
     */
    private int normalizedAccuracy;

    private String street;

    private String city;

    private String zipCode;

    public GpsLocation(double latitude, double longitude, long time, long startTime, long endTime, int accuracy) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.gpstime = time;
        this.startTime = startTime;
        this.endTime = endTime;
        this.accuracy = accuracy;

        this.normalizedAccuracy = normalizeAccuracy(this.accuracy);
    }

    public GpsLocation(NotiServiceProtocol.GpsPosition gpsPosition) {
        this.latitude = gpsPosition.latitude;
        this.longitude = gpsPosition.longitude;
        this.gpstime = gpsPosition.gpstime;
        this.startTime = gpsPosition.getStartTime();
        this.endTime = gpsPosition.getEndTime();
        this.accuracy = gpsPosition.accuracy;

        this.normalizedAccuracy = normalizeAccuracy(gpsPosition.accuracy);
    }

    /**
     * Copies coordinates, times and accuracy but not the address parts, so the copy has no street,
     * city or zip code. Normalized accuracy is recomputed from accuracy rather than copied.
     */
    public GpsLocation(GpsLocation gpsLocation) {
        this.latitude = gpsLocation.getLatitude();
        this.longitude = gpsLocation.getLongitude();
        this.gpstime = gpsLocation.getGpsTime();
        this.startTime = gpsLocation.getStartTime();
        this.endTime = gpsLocation.getEndTime();
        this.accuracy = gpsLocation.getAccuracy();

        this.normalizedAccuracy = normalizeAccuracy(gpsLocation.getAccuracy());
    }

    /**
     * Copies coordinates, times and raw accuracy into a new GpsPosition, and sends neither
     * normalized accuracy nor address parts.
     */
    @Override
    public MessageNano createProtobufObject() {

        final NotiServiceProtocol.GpsPosition protobufObject = new NotiServiceProtocol.GpsPosition();

        protobufObject.accuracy = accuracy;
        protobufObject.latitude = latitude;
        protobufObject.longitude = longitude;
        protobufObject.gpstime = gpstime;
        protobufObject.setStartTime(startTime);
        protobufObject.setEndTime(endTime);

        return protobufObject;
    }

    /**
     * @return true if coordinates, time and accuracy are all zero
     */
    public boolean isEmpty() {
        // Start and end times are not checked, so a fix that has only those set still counts as
        // empty.
        if (longitude == 0 &&
                latitude == 0 &&
                gpstime == 0 &&
                accuracy == 0) {
            return true;
        }
        else {
            return false;
        }
    }


    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public long getGpsTime() {
        return gpstime;
    }

    public void setGpsTime(long gpsTime) {
        this.gpstime = gpsTime;
    }

    public int getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(int accuracy) {
        this.accuracy = accuracy;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    /**
     * Sets the address parameters
     */
    public void setAddressParts (String addressParts[]) {
        // Expects an array of at least three elements in the order street, city, zip code, and a
        // shorter array throws ArrayIndexOutOfBoundsException.
        street = addressParts[0];
        city = addressParts[1];
        zipCode = addressParts[2];
    }

    public static GpsLocation createDefault() {
        // All three time fields get the same current time, and accuracy 0 normalizes to 100.
        long defaultTime = new Date().getTime();
        // a default location for the center of poland
        return new GpsLocation(52.156174, 18.910900, defaultTime, defaultTime, defaultTime, 0);
    }

    /**
     * @return street, zip code and city, or the coordinates when no address is known
     */
    public String getAddress () {
        // Example: street S, zip Z and city C give "S, Z C", and without a street the result is "Z
        // C". A zip code with no city is ignored.
        String address = "";

        if (street != null && street.length() > 0) {
            address += street;
        }

        if (city != null && city.length() > 0) {
            if (zipCode != null && zipCode.length() > 0) {
                address += (address.length() > 0 ? ", " : "") + zipCode + " " + city;
            }
            else {
                address += (address.length() > 0 ? ", " : "") + city;
            }
        }

        // Uses the default locale, so the decimal separator may be a comma, unlike the Locale.US
        // formatting in hashCode.
        if (address.length() == 0) {
            // if there is no address then return formatted latitude and longitude coordinates
            address = String.format("%.5f", latitude) + " " + String.format("%.5f", longitude);
        }

        return address;
    }

    /**
     * Examples: "Oak 5" is true (letters, digits and a space), "A12" is false (digits and no
     * space), and "123" is false (no letters). An empty string returns false before any pattern is
     * tried.
     */
    public boolean isStreetName (String text) {
        if (text.length() == 0) {
            return false;
        }
        // true when the text contains letters and is not a single space-free token that also contains digits
        boolean match = text.matches(".*[a-zA-Z]+.*")
                && !(text.matches(".*[0-9]+.*")
                && !text.contains(" "));
        return match;
    }

    public String getStreet() {
        // Strips leading spaces only, and returns an empty string rather than null when no street
        // is set.
        return street != null ? street.replaceFirst("^ *", "") : "";
    }

    public String getCity() { return city != null ? city : ""; }

    public int getNormalizedAccuracy() {
        return normalizedAccuracy;
    }
    public void setNormalizedAccuracy(int normalizedAccuracy) {
        this.normalizedAccuracy = normalizedAccuracy;
    }

    /**
     * Example: 40 becomes 100, 350 stays 350, 2500 becomes 3 because 2.5 rounds up, and 1400
     * becomes 1.
     */
    private int normalizeAccuracy(int accuracy) {
        int normalizedAccuracy = accuracy;

        if (accuracy < 100) {
            normalizedAccuracy = 100;
        } else if (accuracy > 999) {
            normalizedAccuracy = (int) Math.round(accuracy/1000.0);
        }

        return normalizedAccuracy;
    }

    @Override
    public BoundingBox toMapBounds() {
        return new BoundingBox((float)latitude, (float)longitude, (float) latitude, (float) longitude);
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof GpsLocation) {
            return ((GpsLocation)o).toMapBounds().toString().equals(this.toMapBounds().toString());
        }
        else {
            return false;
        }
    }

    @Override
    public int compareTo(Object o) {
        if (o instanceof GpsLocation) {
            // Orders by the text of the bounding boxes, so the order is textual rather than
            // numeric, and any object that is not a GpsLocation compares as 0.
            return this.toMapBounds().toString().compareTo(((GpsLocation)o).toMapBounds().toString());
        }
        else {
            return 0;
        }
    }

    @Override
    public int hashCode() {
        // Locale.US keeps a dot as the decimal separator so Double.valueOf can parse the string.
        // Rounding to four decimals gives locations that differ only beyond that the same hash.
        String la = String.format(Locale.US, "%.4f", latitude);
        String lo = String.format(Locale.US, "%.4f", longitude);
        Logger.debug("GPSPosition  :  " + la + "  " + lo);

        return Double.valueOf(la).hashCode() + Double.valueOf(lo).hashCode();
    }

    public int coarseHashCode() {
        // Uses the same scheme as hashCode but with three decimals, so a wider set of nearby
        // points share one value.
        String la = String.format(Locale.US, "%.3f", latitude);
        String lo = String.format(Locale.US, "%.3f", longitude);
        Logger.debug("GPSPosition  :  " + la + "  " + lo);

        return Double.valueOf(la).hashCode() + Double.valueOf(lo).hashCode();
    }
}
