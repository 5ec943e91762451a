/*
 * A record of whether the network and GPS location providers were enabled, fixed at construction.
 * When serialized, SerializableBeacon puts the GPS flag in the record's charging field and the
 * network flag in its enabled field.
 */
package me.ixnobex.sdk.model;

public class LocationProviderSettings{

    private boolean networkEnabled;
    private boolean gpsEnabled;

    public LocationProviderSettings(boolean networkEnabled, boolean gpsEnabled){
        this.networkEnabled = networkEnabled;
        this.gpsEnabled = gpsEnabled;
    }

    public boolean isNetworkProviderEnabled() {
        return networkEnabled;
    }


    public boolean isGpsProviderEnabled() {
        return gpsEnabled;
    }

    public String toString(){
        return "LocationProviderSettings - isNetworkProviderEnabled: " + this.networkEnabled + " , isGpsProviderEnabled: " + this.gpsEnabled;
    }

}
