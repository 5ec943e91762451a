/*
 * A position snapshot: latitude, longitude, GPS time, and speed, course and accuracy held as ints.
 * It can be built from an Android Location, copied, given all values, or given coordinates only,
 * with the rest zero. Fields have no setters, so values are fixed after construction. hashCode
 * uses only the coordinates rounded to four decimal places, and BeaconModel's equality and hash
 * depend on this.
 */
package me.ixnobex.sdk.model;

import android.location.Location;

import me.ixnobex.sdk.util.FileUtils;

import java.util.Locale;

public class LocationModel {

    private double lat;
    private double lng;
    private long gpsTime;
    private int speed;
    private int course;
    private int accuracy;

    /**
     * The location must not be null. Float speed, bearing and accuracy are cast to int, which
     * truncates toward zero: 2.9 m/s becomes 2.
     */
    public LocationModel(Location location) {
        this.lat = location.getLatitude();
        this.lng = location.getLongitude();
        this.gpsTime = location.getTime();
        this.speed = (int) location.getSpeed();
        this.course = (int) location.getBearing();
        this.accuracy = (int) location.getAccuracy();
    }

    /**
     * A null argument leaves every field zero instead of throwing, and BeaconModel relies on this
     * when the source has no location.
     */
    public LocationModel(LocationModel in) {
        if (in != null) {
            this.lat = in.lat;
            this.lng = in.lng;
            this.gpsTime = in.gpsTime;
            this.speed = in.speed;
            this.course = in.course;
            this.accuracy = in.accuracy;
        }
    }

    public LocationModel(double lat, double lng, long gpsTime, int speed, int course, int accuracy) {
        this.lat = lat;
        this.lng = lng;
        this.gpsTime = gpsTime;
        this.speed = speed;
        this.course = course;
        this.accuracy = accuracy;
    }

    /**
     * GPS time, speed, course and accuracy stay zero.
     */
    public LocationModel(double lat, double lng) {
        this.lat = lat;
        this.lng = lng;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public long getGpsTime() {
        return gpsTime;
    }


    public int getSpeed() {
        return speed;
    }

    public int getCourse() {
        return course;
    }


    public int getAccuracy() {
        return accuracy;
    }

    public String toString() {
        return "LocationModel{" +
                ", lat=" + lat +
                ", lng=" + lng +
                ", gpsTime=" + FileUtils.formatTime(gpsTime) +
                ", speed=" + speed +
                ", course=" + course +
                ", accuracy=" + accuracy +

                '}';
    }

    /**
     * Hash based only on latitude and longitude rounded to four decimal places.
     *
     * @return sum of the hash codes of the rounded coordinates
     */
    public int hashCode() {
        int latHashCode = 0;
        int lonHashCode = 0;
        // Locale.US forces a dot as the decimal separator so that Double.valueOf can parse the
        // string back. Latitudes 52.12344 and 52.12341 both format to "52.1234" and therefore hash
        // alike.
        String lat4digits = String.format(Locale.US, "%.4f", lat);
        String lon4digists = String.format(Locale.US, "%.4f", lng);
        latHashCode = Double.valueOf(lat4digits).hashCode();
        lonHashCode = Double.valueOf(lon4digists).hashCode();
        // Adding the two hashes lets int overflow wrap. Swapping latitude and longitude gives the
        // same hash.
        return latHashCode + lonHashCode;
    }


}
