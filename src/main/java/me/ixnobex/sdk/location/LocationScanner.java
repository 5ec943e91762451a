/*
 * Runs a two-stage location scan and reports one result per connect. connect clears the shared
 * best-fix tracker and starts a coarse scan, and every coarse or fine fix is fed into that
 * tracker. When the coarse stage ends, the best fix is reported if it is accurate enough;
 * otherwise a fine stage starts, and its end reports whatever the tracker holds. The scanning flag
 * stays true from connect until a result is delivered, and callers read it to avoid overlapping
 * scans. init registers for screen-state events and uninit unregisters.
 */
package me.ixnobex.sdk.location;

import android.content.Context;
import android.location.Location;

import me.ixnobex.sdk.location.best.BestLocationTracker;
import me.ixnobex.sdk.location.best.LocationResult;
import me.ixnobex.sdk.location.provider.LocationScanCallback;
import me.ixnobex.sdk.scan.ScanSource;
import me.ixnobex.sdk.service.conf.config.ConfigStore;
import me.ixnobex.sdk.state.model.ScreenStateEvent;
import me.ixnobex.sdk.util.Logger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LocationScanner implements LocationScanCallback {

    /**
     * Static, so every instance shares it; each connect resets it to empty.
     */
    private static String lastStatus = "";
    /**
     * Static, so it counts connect calls across all instances.
     */
    private static int connectCount = 0;
    private me.ixnobex.sdk.location.strategy.fine.FineLocationStrategy fineScanner;
    private me.ixnobex.sdk.location.strategy.single.SingleLocationStrategy coarseScanner;
    private BestLocationTracker bestTracker;

    private LocationCallback listener;
    /**
     * True from connect until onLocationReached has been delivered.
     */
    private boolean scanning;


    public LocationScanner(Context context, LocationCallback listener) {
        coarseScanner = new me.ixnobex.sdk.location.strategy.single.SingleLocationStrategy(context, this);
        fineScanner = new me.ixnobex.sdk.location.strategy.fine.FineLocationStrategy(context, this);
        bestTracker = new BestLocationTracker();
        this.listener = listener;
    }

    public void init() {
        EventBus.getDefault().register(this);
    }

    public void uninit() {
        EventBus.getDefault().unregister(this);
    }

    public void connect() {
        Logger.debug("BeaconLocation connect() ");
        connectCount++;
        lastStatus = "";
        scanning = true;
        // Clearing first keeps fixes from an earlier scan from winning this one.
        bestTracker.clear();
        coarseScanner.start(ScanTimeout.COARSE_SHORT_TIMEOUT);
    }


    @Override
    public void onCoarseScanningFinished() {
        LocationResult best = bestTracker.getBestLocation();
        Logger.debug("BeaconLocation onCoarseLocationScanningFinished " + best.getLocation());
        Logger.logToFile("GpsLog.txt", "LocationManager onCoarseLocationScanningFinished best location"
                + best.toString());
        // A result is good enough only if it is a real fix and its accuracy radius is within the
        // configured maximum. For example, with a limit of 50 m, a best fix of 80 m starts the
        // fine stage, while a fix of 30 m is reported at once.
        if (best.isEmpty() || (best.getLocation().getAccuracy() > ConfigStore.getBasicLibraryConfig().getLocationSettings().maxLocationAccuracy)) {
            Logger.logToFile(
                    "GpsLog.txt",
                    "LocationManager onCoarseLocationScanningFinished concect to fine location because location is empty or accuracy > "
                            + ConfigStore.getBasicLibraryConfig().getLocationSettings().maxLocationAccuracy
                            + " location - " + best.toString()
            );
            fineScanner.start(ScanTimeout.FINE_SHORT_TIMEOUT);
        } else {
            listener.onLocationReached(best.getLocation(), best.getProviderType());
            scanning = false;
        }
    }

    @Override
    public void onFineScanningFinished() {
        LocationResult best = bestTracker.getBestLocation();
        Logger.debug("BeaconLocation onFineLocationScanningFinished " + best.getLocation());
        Logger.logToFile("GpsLog.txt", "LocationManager onFineLocationScanningFinished best location" +
                best.toString());
        // The fine stage is the last one, so the tracker's current best is reported as is; after a
        // scan with no accepted fix, that is the placeholder from clear.
        listener.onLocationReached(best.getLocation(), best.getProviderType());
        scanning = false;
    }

    @Override
    public void onCoarseLocationChanged(Location location, ScanSource providerType) {
        bestTracker.update(location, providerType);
        Logger.logToFile(
                "GpsLog.txt",
                "LocationManager onCoarseLocationChanged location" + location + " providerType " + providerType
        );
        Logger.debug("BeaconLocation onCoarseLocationChanged " + location + " Provider " + providerType);
    }

    @Override
    public void onFineLocationChanged(Location location, ScanSource providerType) {
        Logger.logToFile(
                "GpsLog.txt",
                "LocationManager onFineLocationChanged location" + location + " providerType " + providerType
        );
        Logger.debug("BeaconLocation onFineLocationChanged " + location + " provider " + providerType);
        bestTracker.update(location, providerType);
        // The first fine fix ends the fine stage's listening, after it has been folded into the
        // tracker.
        fineScanner.disconnect();
    }

    public boolean isLocationScanning() {
        Logger.debug("BeaconLocation isLocationScanning " + scanning);
        return scanning;
    }

    /**
     * Sticky, so the latest screen state arrives as soon as init registers, and it is handled on
     * the main thread; any state other than SCREEN_OFF stops the fine scanner.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onNewScreenStateEvent(ScreenStateEvent event) {
        me.ixnobex.sdk.scan.ScreenState screenState = event.getScreenState();
        Logger.debug("ListeningLocations isLocationScanning onNewScreenStateEvent " + screenState);
        if (screenState != me.ixnobex.sdk.scan.ScreenState.SCREEN_OFF) {
            fineScanner.disconnect();
        }

    }


}
