/*
 * Bridges the presenter to the SDK's firmware update. startUpdate registers this object on the
 * default EventBus and hands a non-empty request to IxnobexSdk. Each FirmwareUpdateEvent received
 * after that is kept and forwarded to the listener. When an event reports CONNECTED, a runnable
 * emits FAKE_PROGRESS_CHANGED events every 5 seconds for as long as the latest stored event stays
 * CONNECTED. stopUpdate unregisters, stops the SDK update and cancels the progress runnable, but
 * only if startUpdate registered first.
 */
package me.ixnobex.ui.activities.device.update.mvp.interactor;

import android.os.Handler;

import me.ixnobex.NotiOneApp;
import me.ixnobex.sdk.firmware.events.FirmwareUpdateEvent;
import me.ixnobex.sdk.firmware.model.FirmwareUpdateRequest;
import me.ixnobex.sdk.service.IxnobexSdk;
import me.ixnobex.utils.Logger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FirmwareUpdaterImpl implements FirmwareUpdater {

    FirmwareUpdateEvent event;
    private EventBus eventBus;
    private FirmwareUpdateRequest request;
    /**
     * Created with no looper argument, so it posts to the looper of the thread that builds this
     * object, and that thread must have one.
     */
    private Handler handler = new Handler();
    private FirmwareUpdateListener listener;


    public FirmwareUpdaterImpl(FirmwareUpdateListener listener) {
        this.listener = listener;
        eventBus = EventBus.getDefault();

    }

    @Override public void startUpdate(FirmwareUpdateRequest request) {
        this.request = request;
        Logger.debug("DFU NOTI  empyt: " + request.isEmpty());
        // Avoids the exception EventBus raises when the same subscriber registers twice, so repeat
        // startUpdate calls just replace the request.
        if (!eventBus.isRegistered(this)) {
            Logger.debug("DFU NOTI  REGISTERED bus: ");
            eventBus.register(this);
        }

        // An empty request still registers for events but starts no SDK update.
        if (!request.isEmpty()){
            IxnobexSdk.updateBeacons(NotiOneApp.appContext, request);
        }

    }

    @Override public void stopUpdate() {
        if (eventBus.isRegistered(this)) {
            Logger.debug("DFU NOTI - unregister BUS ");
            eventBus.unregister(this);
            IxnobexSdk.stopUpdateFirmware(NotiOneApp.appContext);
            // Cancels any pending progress step, so no fake event reaches the listener after
            // stopping.
            handler.removeCallbacks(progressRunnable);
        }

    }

    @Override public void continueUpdate() {
        IxnobexSdk.continueUpdateFirmware(NotiOneApp.appContext);
    }

    @Subscribe
    public void onEvent(FirmwareUpdateEvent event) {
        // Stored so the progress runnable reads the newest state and beacon.
        this.event = event;
        Logger.debug("DFU NOTI BeaconFirmwareUpdater: " + event.getState() + "  " + event.getBeaconToUpdate());
        listener.onUpdateEvent(event);
        if (event.getState() == FirmwareUpdateEvent.State.CONNECTED) {
            handler.postDelayed(progressRunnable, 5000);
        }
    }

    // reports a fake progress step every 5 s while the beacon stays connected
    private Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            // Reads the newest stored event, so a later non-CONNECTED event ends the loop at its
            // next run. For example, CONNECTED at 0 s gives steps at 5, 10 and 15 s until a
            // different state arrives.
            if (event.getState() == FirmwareUpdateEvent.State.CONNECTED) {
                Logger.debug("UpdateDeviceInteractor - fake progress change ");
                event.incrementFakeProgress();
                // Each step sends a new event carrying the running fake progress count, while the
                // stored CONNECTED event keeps the count for the next step.
                FirmwareUpdateEvent e = new FirmwareUpdateEvent(event.getBeaconToUpdate(), FirmwareUpdateEvent.State.FAKE_PROGRESS_CHANGED);
                e.setFakeProgress(event.getFakeProgress());
                listener.onUpdateEvent(e);
                handler.postDelayed(progressRunnable, 5000);
            } else {
                handler.removeCallbacks(this);
            }

        }
    };
}
