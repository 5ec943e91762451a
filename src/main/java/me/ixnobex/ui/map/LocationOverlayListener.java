/*
 * Location source for an osmdroid location overlay that never fetches fixes itself. Start reports
 * success without keeping the consumer, and stop and destroy do nothing. getLastKnownLocation
 * returns whatever setLastLocation stored last, which is null until the first call.
 */
package me.ixnobex.ui.map;

import android.location.Location;

import org.osmdroid.views.overlay.mylocation.IMyLocationConsumer;
import org.osmdroid.views.overlay.mylocation.IMyLocationProvider;

public class LocationOverlayListener implements IMyLocationProvider {

    Location lastLocation;

    @Override
    public boolean startLocationProvider(IMyLocationConsumer msOverlay) {
        return true;
    }

    @Override
    public void stopLocationProvider() {

    }

    @Override
    public void destroy() {

    }

    @Override
    public Location getLastKnownLocation() {
        return lastLocation;
    }

    public void setLastLocation(Location location) {
        this.lastLocation = location;
    }
}
