package me.ixnobex.sdk.location.strategy.fine;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import java.util.LinkedList;
import java.util.List;

import me.ixnobex.sdk.location.strategy.LocationSource;
import me.ixnobex.sdk.location.strategy.LocationStrategy;
import me.ixnobex.sdk.location.strategy.fine.source.GooglePlayLocationSource;
import me.ixnobex.sdk.location.strategy.fine.source.GpsLocationSource;
import me.ixnobex.sdk.location.ScanTimeout;
import me.ixnobex.sdk.location.listener.FineLocationListener;
import me.ixnobex.sdk.location.provider.LocationScanCallback;
import me.ixnobex.sdk.scan.ScanSource;
import me.ixnobex.sdk.state.monitor.ScreenStateManager;
import me.ixnobex.sdk.scan.ScreenState;
import me.ixnobex.sdk.service.conf.config.ConfigStore;
import me.ixnobex.sdk.util.Logger;

/**
 * Listens to GPS and the Play Services fused provider together, keeps only the latest fix, and
 * reports it when the timeout fires.
 */
public class FineLocationStrategy extends LocationStrategy {

    private Location lastLocation;
    private ScanSource lastProviderType;
    private List<LocationSource> sources;

    private boolean connected;
    private boolean gotFineFix;
    private long startTimeMillis = 0;
    private LocationScanCallback listener;
    private LocationManager locationManager;
    private FineLocationListener fineListener = new FineLocationListener() {
        @Override
        public void onFineLocationChanged(Location location, ScanSource providerType) {
            // The first fix swaps the remaining scan time for the restart delay. Later fixes only
            // replace the stored one.
            if (!gotFineFix) {
                Logger.debug("ListeningLocations ListeningLocations onFineLocationChanged restartTimeout()");
                gotFineFix = true;
                restartTimeout();
            }

            Logger.debug("ListeningLocations new fine location " + location + " providerType " + providerType);

            lastLocation = location;
            lastProviderType = providerType;
        }
    };

    public FineLocationStrategy(Context context, LocationScanCallback listener) {
        setTimeout(ScanTimeout.FINE_SHORT_TIMEOUT);
        this.listener = listener;

        sources = new LinkedList<>();

        sources.add(new GpsLocationSource(context, fineListener));
        sources.add(new GooglePlayLocationSource(context, fineListener));

        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        this.startTimeMillis = System.currentTimeMillis();
    }

    @Override
    public void start(ScanTimeout timeout) {
        // chooseTimeout may upgrade the timeout to FINE_LONG_TIMEOUT, so the timer is armed with
        // the chosen value.
        timeout = chooseTimeout(timeout);
        super.start(timeout);

        Logger.debug("ListeningLocations ListeningLocations connect()");
        Logger.debug("ListeningLocation  gpsProvider " + locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                + " screenstate " + ScreenStateManager.screenState);

        // Sources connect only when GPS is enabled and the screen is off.
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) && ScreenStateManager.screenState == ScreenState.SCREEN_OFF) {
            for (LocationSource source : sources) {
                source.connect();
            }
            connected = true;

        Logger.debug("ListeningLocations ListeningLocations connected " + connected);
        } else {
            // connected is set first because disconnect returns early when it is false. This way
            // onFineScanningFinished is still reported.
            connected = true;
            disconnect();
        }
    }

    @Override
    public void onTimeout() {

        // With a fix, the callback gets it and the sources stay connected. Without one, the scan
        // ends.
        if (lastLocation != null) {
            listener.onFineLocationChanged(lastLocation, lastProviderType);
        } else {
            disconnect();
        }
    }

    /**
     * Gives at most one long timeout per longTimeoutIntervalMillis, counted from construction or
     * from the last long one. For example, with an interval of 3,600,000 ms, a start 61 minutes
     * after the last long timeout gets FINE_LONG_TIMEOUT and resets the clock.
     */
    private ScanTimeout chooseTimeout(ScanTimeout timeout) {
        if (System.currentTimeMillis() - startTimeMillis > ConfigStore.getBasicLibraryConfig().getLocationSettings().longListeningTimeout) {
            startTimeMillis = System.currentTimeMillis();
            timeout = ScanTimeout.FINE_LONG_TIMEOUT;
        }
        return timeout;
    }

    /**
     * The connected guard makes repeated calls report onFineScanningFinished once per connection.
     * The stored fix is cleared, so the next start begins empty.
     */
    public void disconnect() {
        Logger.debug("ListeningLocations  disconnect()");
        if (!connected) {
            Logger.debug("ListeningLocations  disconnect() but not connected yet - return");
            return;
        }
        connected = false;
        gotFineFix = false;
        lastLocation = null;
        lastProviderType = null;
        cancelTimeout();
        for (LocationSource source : sources) {
            source.disconnect();
        }
        listener.onFineScanningFinished();
    }
}
