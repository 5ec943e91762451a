/*
 * Keeps the best recent location seen during a scan: the first accepted fix, then any strictly
 * more accurate one. Every fix with non-zero coordinates also updates the global last known
 * location, whether or not it is recent.
 */
package me.ixnobex.sdk.location.best;

import android.annotation.TargetApi;
import android.location.Location;
import android.os.SystemClock;

import me.ixnobex.sdk.common.CommonData;
import me.ixnobex.sdk.scan.ScanSource;
import me.ixnobex.sdk.service.conf.config.ConfigStore;

public class BestLocationTracker {

    LocationResult bestLocation;
    public void update(Location location, ScanSource providerType) {
        considerLocation(location, providerType);
    }

    public BestLocationTracker() {
        bestLocation = new LocationResult();
    }

    public void clear() {
        bestLocation.clear();
    }

    public LocationResult getBestLocation() {
        return bestLocation;
    }

    @TargetApi(17)
    private void considerLocation(Location location, ScanSource providerType) {
        if (location != null && location.getLatitude() != 0 && location.getLongitude() != 0) {
            CommonData.LAST_KNOWN_LOCATION = location;
        }

        boolean accept = isRecent(location);
        if (accept) {
            // UNKNOWN marks the placeholder from clear, so the first recent fix replaces it
            // regardless of accuracy.
            if (bestLocation.getProviderType() == ScanSource.UNKNOWN) {
                bestLocation.setLocation(location);
                bestLocation.setProviderType(providerType);
            } else {
                if (isMoreAccurate(location)) {
                    bestLocation.setLocation(location);
                    bestLocation.setProviderType(providerType);
                }
            }
        }
    }

    @TargetApi(17)
    private boolean isRecent(Location location) {
        // Age is now minus the fix's elapsed time, both in milliseconds. A fix stamped at 95000 ms
        // and read at 100000 ms is 5000 ms old and is accepted only if maxLocationAge is at least
        // 5000. Null is rejected.
        return location != null &&
                ConfigStore.getBasicLibraryConfig().getLocationSettings().maxLocationAge >=
                        (SystemClock.elapsedRealtime() - (location.getElapsedRealtimeNanos() / 1000000));
    }

    @TargetApi(17)
    private boolean isMoreAccurate(Location location) {
        return  (location.getAccuracy() < bestLocation.getLocation().getAccuracy());
    }

}
