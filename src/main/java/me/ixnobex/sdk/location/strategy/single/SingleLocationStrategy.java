package me.ixnobex.sdk.location.strategy.single;

import android.content.Context;
import android.location.LocationManager;

import java.util.LinkedList;
import java.util.List;

import me.ixnobex.sdk.location.strategy.LocationSource;
import me.ixnobex.sdk.location.strategy.LocationStrategy;
import me.ixnobex.sdk.location.strategy.single.source.FusedLocationSingleSource;
import me.ixnobex.sdk.location.strategy.single.source.GooglePlayBalancedSource;
import me.ixnobex.sdk.location.strategy.single.source.GooglePlaySingleLocationSource;
import me.ixnobex.sdk.location.strategy.single.source.NetworkSingleSource;
import me.ixnobex.sdk.location.strategy.single.source.PassiveSingleSource;
import me.ixnobex.sdk.location.ScanTimeout;
import me.ixnobex.sdk.location.provider.LocationScanCallback;
import me.ixnobex.sdk.util.Logger;

/**
 * Coarse scan that connects five sources at once, each reporting straight to the callback. The
 * scan ends on timeout, or at once when neither network nor GPS is enabled.
 */
public class SingleLocationStrategy extends LocationStrategy {
    private List<LocationSource> sources;
    private LocationManager locationManager;

    private LocationScanCallback listener;

    public SingleLocationStrategy(Context context, LocationScanCallback listener) {
        this.listener = listener;

        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

        sources = new LinkedList<>();
        sources.add(new GooglePlaySingleLocationSource(context, listener));
        sources.add(new NetworkSingleSource(context, listener));
        sources.add(new PassiveSingleSource(context, listener));

        sources.add(new FusedLocationSingleSource(context, listener));

        sources.add(new GooglePlayBalancedSource(context, listener));
    }

    @Override
    public void start(ScanTimeout timeout) {
        super.start(timeout);

        Logger.debug("SingleLocations  connect() - NetworkProvider " + locationManager.getAllProviders());
        // With neither network nor GPS enabled, no source is connected and the scan finishes
        // immediately.
        if (!(locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER) ||
                locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER))) {
            disconnect();
        } else {
            for (LocationSource source : sources) {
                source.connect();
            }
        }
    }

    @Override
    public void onTimeout() {
        disconnect();
    }

    /**
     * There is no connected guard, so every call reports onCoarseScanningFinished. The timer is
     * cancelled first so it cannot fire after the finish.
     */
    private void disconnect() {
        cancelTimeout();
        if (listener != null) {
            listener.onCoarseScanningFinished();
        }
        for (LocationSource source : sources) {
            source.disconnect();
        }
    }
}
