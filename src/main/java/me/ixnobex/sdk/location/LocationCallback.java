/*
 * Receives the single location a scan settled on, together with the source that produced it.
 */
package me.ixnobex.sdk.location;

import android.location.Location;

import me.ixnobex.sdk.scan.ScanSource;

public interface LocationCallback {
    void onLocationReached(Location location, ScanSource scanSource);
}
