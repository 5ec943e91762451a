package me.ixnobex.sdk.location.strategy.single.source;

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
import me.ixnobex.sdk.location.provider.LocationScanCallback;
import me.ixnobex.sdk.scan.ScanSource;
import me.ixnobex.sdk.util.Logger;

/**
 * Requests fused updates but reports only the first, because onLocationChanged disconnects the
 * client after reporting.
 */
public class GooglePlayBalancedSource implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener, LocationSource {

    private GoogleApiClient apiClient;
    private LocationScanCallback listener;

    public GooglePlayBalancedSource(Context context, LocationScanCallback listener) {
        this.listener = listener;

        apiClient = new GoogleApiClient.Builder(context)
                .addConnectionCallbacks((GoogleApiClient.ConnectionCallbacks) this)
                .addOnConnectionFailedListener((GoogleApiClient.OnConnectionFailedListener) this)
                .addApi(LocationServices.API)
                .build();
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        // Updates are requested only here, so the request is made once per actual connection.
        try {
            LocationServices.FusedLocationApi.requestLocationUpdates(apiClient, createLocationRequest(), this);
        } catch (SecurityException e) {
            Logger.error(e);
        }
    }

    @Override
    public void connect() {
        // A client that is already connected is not connected again, so no second request is made.
        if (!apiClient.isConnected()) {
            apiClient.connect();
        }
    }

    @Override
    public void disconnect() {
        if (apiClient != null && apiClient.isConnected()) {
            apiClient.disconnect();
        }
    }

    /**
     * Same as GooglePlayLocationSource's request except for the last value, which is 102 here and
     * 100 there.
     */
    private LocationRequest createLocationRequest() {
        LocationRequest mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(1000);
        mLocationRequest.setFastestInterval(1000);
        mLocationRequest.setPriority(102);

        return mLocationRequest;
    }

    @Override
    public void onConnectionSuspended(int i) {
        // empty
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        // empty
    }

    @Override
    public void onLocationChanged(Location location) {
        if (listener != null) {
            listener.onCoarseLocationChanged(location, ScanSource.GOOGLE_SINGLE);
        }

        // Ends the connection after the first location, so at most one report reaches the callback
        // per connect.
        disconnect();
    }
}
