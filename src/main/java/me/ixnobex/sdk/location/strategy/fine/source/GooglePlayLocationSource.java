package me.ixnobex.sdk.location.strategy.fine.source;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

import me.ixnobex.sdk.location.strategy.LocationSource;
import me.ixnobex.sdk.location.listener.FineLocationListener;
import me.ixnobex.sdk.scan.ScanSource;
import me.ixnobex.sdk.util.Logger;

/**
 * Continuous fused location updates through Play Services, reported as GOOGLE_LISTENING until
 * disconnect.
 */
public class GooglePlayLocationSource implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationSource {

    private GoogleApiClient apiClient;
    private boolean startWhenConnected;
    private FineLocationListener listener;


    private LocationListener locationCallback = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            Logger.debug("BeaconLocation - GooglePlayLocation - onLocationChanged: " + location);
            if (listener != null) {
                listener.onFineLocationChanged(location, ScanSource.GOOGLE_LISTENING);
            }
        }
    };


    public GooglePlayLocationSource(Context context, FineLocationListener listener) {
        this.listener = listener;

        apiClient = new GoogleApiClient.Builder(context)
                .addConnectionCallbacks((GoogleApiClient.ConnectionCallbacks) this)
                .addOnConnectionFailedListener((GoogleApiClient.OnConnectionFailedListener) this)
                .addApi(LocationServices.API)
                .build();

    }

    @Override
    public void connect() {
        // Connecting is asynchronous. The flag lets onConnected start updates only if disconnect
        // has not been called in the meantime.
        startWhenConnected = true;
        apiClient.connect();
    }


    @Override
    public void disconnect() {
        Logger.debug("ListeningLocations - GooglePlayLocation - startLocationUpdates");
        // Cleared first, so a connection that completes later does not start updates.
        startWhenConnected = false;
        // Updates are removed before the client disconnects, because removal goes through the
        // connected client.
        stopLocationUpdates();
        if (apiClient.isConnected()) {
            apiClient.disconnect();
        }
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        if (startWhenConnected) {
            startLocationUpdates();
        }
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    /**
     * Same request as GooglePlayBalancedSource except for the last value, which is 100 here and
     * 102 there.
     */
    protected LocationRequest createLocationRequest() {
        LocationRequest mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(1000);
        mLocationRequest.setFastestInterval(1000);
        mLocationRequest.setPriority(100);

        return mLocationRequest;
    }

    protected void startLocationUpdates() {
        Logger.debug("BeaconLocation - GooglePlayLocation - startLocationUpdates");
        try {
            LocationServices.FusedLocationApi.requestLocationUpdates(apiClient, createLocationRequest(), locationCallback);
        } catch (SecurityException e) {
            Logger.error(e);
        }
    }

    public void stopLocationUpdates() {
        Logger.debug("BeaconLocation - GooglePlayLocation - stopLocationUpdates");
        // Removal needs a connected client. Otherwise this call does nothing.
        if (apiClient.isConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(apiClient, locationCallback);
        }
    }

}
