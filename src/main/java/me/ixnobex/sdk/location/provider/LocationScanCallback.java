/*
 * Events a location scan reports back: each coarse or fine fix and the end of each stage;
 * LocationScanner implements it.
 */
package me.ixnobex.sdk.location.provider;

import android.location.Location;

import me.ixnobex.sdk.scan.ScanSource;

public interface LocationScanCallback {
    void onCoarseScanningFinished();

    void onFineScanningFinished();

    void onCoarseLocationChanged(Location location, ScanSource scanSource);

    void onFineLocationChanged(Location location, ScanSource scanSource);
}
