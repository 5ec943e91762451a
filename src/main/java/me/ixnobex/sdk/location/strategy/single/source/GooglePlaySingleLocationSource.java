package me.ixnobex.sdk.location.strategy.single.source;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationServices;

import me.ixnobex.sdk.location.strategy.LocationSource;
import me.ixnobex.sdk.location.provider.LocationScanCallback;
import me.ixnobex.sdk.scan.ScanSource;
import me.ixnobex.sdk.util.Logger;

/**
 * Reports the fused provider's last known location once per connect, then drops the connection.
 */
public class GooglePlaySingleLocationSource implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener, LocationSource {

    private GoogleApiClient apiClient;
    private LocationScanCallback listener;
    private Handler handler;

    public GooglePlaySingleLocationSource(Context context, LocationScanCallback listener) {
        this.listener = listener;
        handler = new Handler();
        apiClient = new GoogleApiClient.Builder(context)
                .addConnectionCallbacks((GoogleApiClient.ConnectionCallbacks) this)
                .addOnConnectionFailedListener((GoogleApiClient.OnConnectionFailedListener) this)
                .addApi(LocationServices.API)
                .build();
    }

    @Override
    public void connect() {
        apiClient.connect();
    }

    @Override
    public void disconnect() {
        if (apiClient.isConnected()) {
            apiClient.disconnect();
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        // empty not use
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        // getLastLocation can return null, and the result is passed to the callback as it is.
        Location location = null;
        try {
            location = LocationServices.FusedLocationApi.getLastLocation(apiClient);
        } catch (SecurityException e) {
            Logger.error(e);
        }
        if (listener != null) {
            listener.onCoarseLocationChanged(location, ScanSource.GOOGLE_SINGLE);
        }
        // Disconnecting here limits each connect to at most one location.
        disconnect();
    }

    @Override
    public void onConnectionSuspended(int i) {
        // empty
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        // empty
    }
}
