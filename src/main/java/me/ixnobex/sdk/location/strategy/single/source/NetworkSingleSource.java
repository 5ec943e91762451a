package me.ixnobex.sdk.location.strategy.single.source;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import me.ixnobex.sdk.location.strategy.LocationSource;
import me.ixnobex.sdk.location.provider.LocationScanCallback;
import me.ixnobex.sdk.scan.ScanSource;
import me.ixnobex.sdk.util.Logger;

/**
 * One-shot network-provider fix, reported as LOCATION_MANAGER_NETWORK.
 */
public class NetworkSingleSource implements LocationSource {

    private Context context;
    private LocationManager locationManager;
    private LocationScanCallback listener;

    public NetworkSingleSource(Context context, LocationScanCallback listener) {
        this.listener = listener;
        this.context = context;
    }

    LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            if (listener != null) {
                listener.onCoarseLocationChanged(location, ScanSource.LOCATION_MANAGER_NETWORK);
            }
            // A null location is still passed on but does not stop the listening.
            if (location != null) {
                locationManager.removeUpdates(locationListener);
            }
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
        // The manager is set on connect, so a disconnect before any connect does nothing.
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Looper looper = Looper.myLooper();
        // A missing provider or permission throws here. Both cases are logged and no request is
        // made, leaving the scan to its timeout.
        try {
            locationManager.requestSingleUpdate(LocationManager.NETWORK_PROVIDER, locationListener, looper);
        } catch (IllegalArgumentException e) {
            Logger.error(e);
        } catch (SecurityException e) {
            Logger.error(e);
        }
    }

    @Override
    public void disconnect() {
        if (locationManager != null) {
            locationManager.removeUpdates(locationListener);
        }
    }
}
