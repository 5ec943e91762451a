/*
 * Attaches one device location to batches of location-aware items. Items added through addAwares
 * collect in the base list; the first add while no scan runs starts the scanner, and later adds
 * wait for that scan. When the scanner reports, every pending item gets the location, its source,
 * which location providers are enabled and the time since the scan started, and the batch is
 * flushed to the listener. applyTerminalLocation is a separate static path that stamps beacons
 * with a configured fixed position instead of scanning.
 */
package me.ixnobex.sdk.location.provider;

import android.annotation.TargetApi;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;

import java.util.List;
import java.util.concurrent.TimeUnit;

import me.ixnobex.sdk.location.LocationCallback;
import me.ixnobex.sdk.location.LocationScanner;
import me.ixnobex.sdk.model.IBeacon;
import me.ixnobex.sdk.model.ILocationAware;
import me.ixnobex.sdk.model.LocationModel;
import me.ixnobex.sdk.model.LocationProviderSettings;
import me.ixnobex.sdk.scan.ScanSource;
import me.ixnobex.sdk.service.control.precondition.ScanPreconditions;
import me.ixnobex.sdk.beacon.BeaconSettings;
import me.ixnobex.sdk.util.Logger;

public class BeaconLocationProvider extends LocationProvider implements LocationCallback {

    private LocationScanner scanner;

    public BeaconLocationProvider(Context context, LocationsReadyListener listener) {
        super(context, listener);
        scanner = new LocationScanner(context, this);
    }

    
    @Override
    public void reset(ScanPreconditions conditions) {
        // With scanning disabled nothing happens: pending items stay, and the scanner is not
        // registered for screen events.
        if (conditions.isScanningEnabled()) {
            super.reset(conditions);
            scanner.init();
        }
        
    }
    
    @Override
    public void uninit() {
        super.uninit();
        scanner.uninit();
    }
    
    
    /**
     * Elapsed-realtime stamp of the last connect; items added during a running scan are timed from
     * that earlier start.
     */
    private long connectStartNanos;

    @Override
    @TargetApi(17)
    public void addAwares(List<? extends ILocationAware> awares) {
        super.addAwares(awares);

        if (!scanner.isLocationScanning()) {
            Logger.logToFile(
                    "GpsLog.txt",
                    "LocationProvider addAll - connect"
            );
            connectStartNanos = SystemClock.elapsedRealtimeNanos();
            scanner.connect();
        } else {
            Logger.logToFile(
                    "GpsLog.txt",
                    "LocationProvider addAll - already listening for location"
            );
        }
    }

    @Override
    @TargetApi(17)
    public void onLocationReached(Location location, ScanSource providerType) {
        Logger.logToFile(
                "GpsLog.txt",
                "LocationProvider onLocationReached " + " " + location + " providerType " + providerType

        );
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean networkEnabled = manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        boolean gpsEnabled = manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        LocationProviderSettings locationProviderSettings = new LocationProviderSettings(networkEnabled, gpsEnabled);
        // Overwrites the fix's time with wall-clock now, on the same object the scanner reported.
        location.setTime(System.currentTimeMillis());
        long deltaNanos = SystemClock.elapsedRealtimeNanos() - connectStartNanos;
        // For example, a connect at 2,000,000,000 ns and a result at 3,500,000,000 ns give 1500
        // ms.
        long timeDiff = TimeUnit.NANOSECONDS.toMillis(deltaNanos);
        for (ILocationAware aware : getAwares()) {
            // Each item gets its own LocationModel built from the one shared location.
            aware.setLocation(new LocationModel(location));
            aware.setProvider(providerType);
            aware.setLocationProviderSettings(locationProviderSettings);
            aware.setTimeDiff(timeDiff);
        }
        flushAwares();
    }

    public static List<IBeacon> applyTerminalLocation(Context context, List<IBeacon> beacons) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean networkEnabled = manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        boolean gpsEnabled = manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        LocationProviderSettings locationProviderSettings = new LocationProviderSettings(networkEnabled, gpsEnabled);
        // The terminal fix always carries 5 m accuracy and the current time, with source UNKNOWN
        // and a time difference of zero; the list passed in is changed in place and returned.
        Location terminalLocation = new Location("TERMINAL");
        terminalLocation.setLatitude(BeaconSettings.getTerminalLatitude(context));
        terminalLocation.setLongitude(BeaconSettings.getTerminalLongitude(context));
        terminalLocation.setAccuracy(5f);
        terminalLocation.setTime(System.currentTimeMillis());
        for (IBeacon beacon : beacons) {
            beacon.setLocation(new LocationModel(terminalLocation));
            beacon.setProvider(ScanSource.UNKNOWN);
            beacon.setLocationProviderSettings(locationProviderSettings);
            beacon.setTimeDiff(0l);
        }
        return beacons;
    }
}
