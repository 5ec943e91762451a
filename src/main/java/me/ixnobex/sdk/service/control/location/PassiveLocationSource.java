/*
 * Registers for fixes from the platform's passive provider, which only reports fixes obtained by
 * other requests. It forwards valid fixes as coarse updates tagged LOCATION_MANAGER_PASSIVE. Each
 * accepted fix is copied into CommonData.LAST_KNOWN_LOCATION before the callback runs. connect
 * obtains the LocationManager lazily, and disconnect does nothing until connect has run.
 */
package me.ixnobex.sdk.service.control.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import java.util.concurrent.TimeUnit;

import me.ixnobex.sdk.common.CommonData;
import me.ixnobex.sdk.location.strategy.LocationSource;
import me.ixnobex.sdk.location.provider.LocationScanCallback;
import me.ixnobex.sdk.scan.ScanSource;
import me.ixnobex.sdk.util.Logger;

/**
 * This LocationSource listens to the passive location provider
 */
public class PassiveLocationSource implements LocationSource {

    private LocationManager locationManager;
    private LocationScanCallback callback;
    private Context context;

    LocationListener locationListener = new LocationListener() {

        @Override
        public void onLocationChanged(Location location) {
            // Drops a fix if either coordinate is exactly zero, not only both. For example,
            // latitude 0 with longitude 10 never reaches the callback.
            if(location != null && location.getLongitude() != 0 && location.getLatitude() != 0) {
                // The copy constructor stores a separate Location, so later changes to the
                // delivered object do not alter the shared value.
                CommonData.LAST_KNOWN_LOCATION = new Location(location);
                if (callback != null)
                    callback.onCoarseLocationChanged(location, ScanSource.LOCATION_MANAGER_PASSIVE);
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {}

        @Override
        public void onProviderEnabled(String provider) {}

        @Override
        public void onProviderDisabled(String provider) {}

    };

    public PassiveLocationSource(Context context, LocationScanCallback callback) {
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void connect() {
        if (locationManager == null) {
            locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        }

        try {
            // Five seconds is the minimum interval between updates, and a distance of 0 means
            // fixes are not filtered by movement.
            locationManager.requestLocationUpdates(LocationManager.PASSIVE_PROVIDER, TimeUnit.SECONDS.toMillis(5L), 0, locationListener);
        } catch (SecurityException e) {
            Logger.logException(e);
        }
    }

    @Override
    public void disconnect() {
        // The null check lets disconnect run safely before any connect.
        if (locationManager != null)
            locationManager.removeUpdates(locationListener);
    }

}
