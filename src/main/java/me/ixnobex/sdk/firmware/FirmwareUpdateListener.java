/*
 * Receives the final outcome of a beacon's firmware update, either success or error.
 */
package me.ixnobex.sdk.firmware;

import me.ixnobex.sdk.firmware.model.BeaconToUpdate;

public interface FirmwareUpdateListener {
    void onUpdateCompleted(BeaconToUpdate beaconToUpdate);
    void onUpdateError(BeaconToUpdate beaconToUpdate);
}
