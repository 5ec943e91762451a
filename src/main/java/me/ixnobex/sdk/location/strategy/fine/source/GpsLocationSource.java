package me.ixnobex.sdk.location.strategy.fine.source;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import me.ixnobex.sdk.location.strategy.LocationSource;
import me.ixnobex.sdk.location.listener.FineLocationListener;
import me.ixnobex.sdk.scan.ScanSource;
import me.ixnobex.sdk.util.Logger;

/**
 * One-shot GPS fix through LocationManager, reported as LOCATION_MANAGER_GPS.
 */
public class GpsLocationSource implements LocationSource {

    private Context context;
    private LocationManager locationManager;
    private FineLocationListener listener;

    public GpsLocationSource(Context context, FineLocationListener listener) {
        this.context = context;
        this.listener = listener;
    }

    LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            Logger.debug("BeaconLocation - LocationListening - onLocationChanged " + location);
            if (listener != null) {
                listener.onFineLocationChanged(location, ScanSource.LOCATION_MANAGER_GPS);
            }
            // Unregisters after the first fix, so no later GPS update reaches the strategy.
            locationManager.removeUpdates(locationListener);
        }

        @Override
        public void onStatusChanged(String s, int i, Bundle bundle) {
        }

        @Override
        public void onProviderEnabled(String s) {
        }

        @Override
        public void onProviderDisabled(String s) {
        }
    };

    @Override
    public void connect() {
        Logger.debug("BeaconLocation - LocationListening - connect");
        // The manager is fetched lazily, so a disconnect before any connect does nothing.
        if (locationManager == null) {
            locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        }
        // Callbacks are delivered on the looper of the thread that calls connect.
        Looper looper = Looper.myLooper();
        locationManager.requestSingleUpdate(LocationManager.GPS_PROVIDER, locationListener, looper);
    }

    @Override
    public void disconnect() {
        Logger.debug("BeaconLocation - LocationListening - disconnect");
        if (locationManager != null) {
            locationManager.removeUpdates(locationListener);
        }
    }
}
