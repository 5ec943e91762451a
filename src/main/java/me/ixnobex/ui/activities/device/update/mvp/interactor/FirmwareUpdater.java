/*
 * The interactor contract for starting, stopping and resuming a firmware update, plus a listener
 * through which each FirmwareUpdateEvent is passed back.
 */
package me.ixnobex.ui.activities.device.update.mvp.interactor;

import me.ixnobex.sdk.firmware.events.FirmwareUpdateEvent;
import me.ixnobex.sdk.firmware.model.FirmwareUpdateRequest;

public interface FirmwareUpdater {
    void startUpdate(FirmwareUpdateRequest updateRequest);

    void stopUpdate();

    void continueUpdate();

    interface FirmwareUpdateListener{
        void onUpdateEvent(FirmwareUpdateEvent event);
    }
}
