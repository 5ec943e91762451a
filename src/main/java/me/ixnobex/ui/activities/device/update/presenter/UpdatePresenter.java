/*
 * Connects the update screen to the firmware updater. startUpdateFromIntent reads the request from
 * the Intent, stops beacon scanning and starts FirmwareUpdaterImpl, which reports back through
 * onUpdateEvent. onUpdateEvent turns each event into UpdateView calls, using lastState so screens
 * switch only on a change of state while progress updates on every event. stopUpdate,
 * continueUpdate and retry go straight to the updater.
 */
package me.ixnobex.ui.activities.device.update.presenter;

import android.content.Intent;

import me.ixnobex.NotiOneApp;
import me.ixnobex.sdk.firmware.events.FirmwareUpdateEvent;
import me.ixnobex.sdk.firmware.model.FirmwareUpdateRequest;
import me.ixnobex.sdk.service.IxnobexSdk;
import me.ixnobex.ui.activities.device.update.mvp.interactor.FirmwareUpdater;
import me.ixnobex.ui.activities.device.update.mvp.interactor.FirmwareUpdater.FirmwareUpdateListener;
import me.ixnobex.ui.activities.device.update.mvp.interactor.FirmwareUpdaterImpl;
import me.ixnobex.ui.activities.device.update.receiver.UpdateFirmwareVersionReceiver;
import me.ixnobex.ui.activities.device.update.view.UpdateView;
import me.ixnobex.utils.Logger;

public class UpdatePresenter implements FirmwareUpdateListener, UpdateIntentCallbacks {

    private UpdateView view;
    private FirmwareUpdateEvent.State lastState;
    /**
     * The updater gets this presenter as its listener, so its events arrive in onUpdateEvent.
     */
    private FirmwareUpdater updateFlow = new FirmwareUpdaterImpl(this);

    public UpdatePresenter(UpdateView updateView){
        this.view = updateView;
    }

    @Override
    public void startUpdateFromIntent(Intent activityData){
        // Any failure, such as missing extras or a wrong extra type, is logged and swallowed; no
        // update starts and the view is not told.
        try {
            // firmware update request handed over by UpdateFirmwareVersionReceiver
            FirmwareUpdateRequest requestFromSdk = (FirmwareUpdateRequest)activityData.getExtras().getSerializable(UpdateFirmwareVersionReceiver.FIRMWARE_REQUEST_KEY);

            Logger.debug("DFU  -wchodzimy do updateactivity, wstrzymujemy nasluchiwanie");

            IxnobexSdk.stopSearchBeacons(NotiOneApp.appContext);

            // start the firmware update
            updateFlow.startUpdate(requestFromSdk);
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    @Override
    public void stopUpdate() {
        updateFlow.stopUpdate();
    }

    @Override
    public void onUpdateEvent(FirmwareUpdateEvent event) {
        Logger.debug("DFU next STEP " + event.getState().toString());

        // NOTHING_TO_UPDATE and INIT are handled here without setting lastState or the device
        // name.
        if(event.getState() == FirmwareUpdateEvent.State.NOTHING_TO_UPDATE) {
            view.showNothingToUpdate();
        } else if(event.getState() == FirmwareUpdateEvent.State.INIT) {
            view.showBeacon(event.getBeaconToUpdate());
        } else {

            if (event.getState() == FirmwareUpdateEvent.State.PROGRESS_CHANGED) {
                view.updateProgress(event.getUpdatePercent());
            }
            if (event.getState() == FirmwareUpdateEvent.State.FAKE_PROGRESS_CHANGED) {
                view.updateProgress(event.getFakeProgress());
            }

            // only switch the shown screen when the state changes
            if (lastState != event.getState()) {

                if (event.getState() == FirmwareUpdateEvent.State.SUCCESS) {

                    view.showSuccess();

                } else if (event.getState() == FirmwareUpdateEvent.State.ERROR) {

                    view.showError();
                }  else if (event.getState()!= FirmwareUpdateEvent.State.START) {

                    view.showInProgress();
                    view.updateProgress(event.getUpdatePercent());
                }
            }

            // Reached for every state but NOTHING_TO_UPDATE and INIT, so those events need a
            // beacon.
            view.setDeviceName(event.getBeaconToUpdate().getName());
            lastState = event.getState();
        }
    }

    @Override
    public void continueUpdate() {
        updateFlow.continueUpdate();
    }

    @Override
    public void retry() {
        // Calls the same updater method as continueUpdate.
        updateFlow.continueUpdate();
    }
}
