/*
 * Runs each registered processor over the same input and folds their BeaconLists into one: the
 * first result becomes the accumulator, and every later one is merged into it. The constructor
 * registers a single BeaconSelector bound to the shared region manager. When the combined list is
 * non-empty, its text form goes to a log file.
 */
package me.ixnobex.sdk.beacon.processor.partner;

import android.content.Context;

import java.util.LinkedList;
import java.util.List;

import me.ixnobex.sdk.filter.BeaconRegionManager;
import me.ixnobex.sdk.beacon.processor.BaseBeaconProcessor;
import me.ixnobex.sdk.beacon.filter.BeaconSelector;
import me.ixnobex.sdk.model.BeaconList;
import me.ixnobex.sdk.model.IBeacon;
import me.ixnobex.sdk.util.Logger;

/**
 * Provides filtering functions for Partner Beacons.
 * Runs every partner processor over the beacons and merges their results.
 */
public class PartnerBeaconProcessor extends BaseBeaconProcessor {

    private List<BaseBeaconProcessor> processors = new LinkedList<>();
    private BeaconRegionManager regionManager;

    public PartnerBeaconProcessor(Context ctx) {
        this.regionManager = BeaconRegionManager.getInstance(ctx);
        processors.add(new BeaconSelector(regionManager));
    }

    @Override
    public BeaconList process(List<IBeacon> beacons) {
        BeaconList bs = null;
        // Every processor receives the original list, not the output of the previous processor.
        for (BaseBeaconProcessor processor : processors) {
            if (bs == null) {
                bs = processor.process(beacons);
            } else {
                bs.merge(processor.process(beacons));
            }
        }

        // Empty results are returned without logging, so the file only receives scans that found
        // partner beacons.
        if (bs.getBeacons().size() > 0) {
            Logger.logToFile("PartnerBeacons.txt", bs.toString());
        }

        return bs;
    }
}
