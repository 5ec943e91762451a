/*
 * Combines the fine-fix callback with coarse-fix and end-of-stage callbacks, the same four events
 * that LocationScanCallback declares.
 */
package me.ixnobex.sdk.location.listener;

import android.location.Location;

import me.ixnobex.sdk.scan.ScanSource;

public interface ScanStageListener extends FineLocationListener {
    void onCoarseScanningFinished();

    void onFineScanningFinished();

    void onCoarseLocationChanged(Location location, ScanSource scanSource);
}
