package me.ixnobex.ui.activities.device.update.view;

import me.ixnobex.sdk.firmware.model.BeaconToUpdate;

/**
 * Screen contract for the update flow, called by UpdatePresenter and by the result fragment.
 */
public interface UpdateView {

    void showSuccess();

    void showError();

    void retry();

    void showBeacon(BeaconToUpdate beaconToUpdate);

    void showInProgress();

    void continueUpdate();

    void showNothingToUpdate();

    void setDeviceName(String deviceName);

    /**
     * Not setProgress: Activity already has a final setProgress(int), which would take this call.
     */
    void updateProgress(int progress);
}
