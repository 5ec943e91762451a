package me.ixnobex.sdk.location.strategy.single.source;

import android.content.Context;
import android.location.Location;

import com.mapzen.android.lost.api.LocationServices;
import com.mapzen.android.lost.api.LostApiClient;

import me.ixnobex.sdk.location.strategy.LocationSource;
import me.ixnobex.sdk.location.provider.LocationScanCallback;
import me.ixnobex.sdk.scan.ScanSource;
import me.ixnobex.sdk.util.Logger;

/**
 * Reports a last known location as LOST_SINGLE right after connecting. It registers no listener,
 * so each connect yields at most one report.
 */
public class FusedLocationSingleSource implements LocationSource {

    private Context context;
    private LocationScanCallback listener;
    private LostApiClient fusedClient;
    private boolean alreadyConnected;

    /**
     * Instantiates a new fused location source.
     *
     * @param context  the context
     * @param listener the listener
     */
    public FusedLocationSingleSource(Context context, LocationScanCallback listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void connect() {
        requestSingleLocation();
    }

    @Override
    public void disconnect() {
        try {
            // A client that was already connected when requested is left open. Only a client this
            // source connected itself is closed.
            if (fusedClient != null && fusedClient.isConnected() && !alreadyConnected) {
                fusedClient.disconnect();
            }
        } catch (SecurityException e) {
            Logger.error(e);
        }
    }

    private void requestSingleLocation() {
        // A new client is built on each connect.
        fusedClient = new LostApiClient.Builder(context).build();

        if (!fusedClient.isConnected()) {// connect with location provider
            fusedClient.connect();
            alreadyConnected = false;
        } else {
            alreadyConnected = true;
        }

        // report the last known location
        try {
            // Read without waiting for the connection to finish. A SecurityException is logged and
            // nothing is reported.
            Location location = LocationServices.FusedLocationApi.getLastLocation();
            if (listener != null) {
                listener.onCoarseLocationChanged(location, ScanSource.LOST_SINGLE);
            }
        } catch (SecurityException e) {
            Logger.error(e);
        }
    }
}
