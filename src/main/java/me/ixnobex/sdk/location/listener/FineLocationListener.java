/*
 * Callback invoked with each location fix from the fine scanning stage, together with its source.
 */
package me.ixnobex.sdk.location.listener;

import android.location.Location;

import me.ixnobex.sdk.scan.ScanSource;

public interface FineLocationListener {
    void onFineLocationChanged(Location location, ScanSource scanSource);
}
