/*
 * Runs a Nordic DFU firmware update for one beacon and reports how it goes. The updater creates an
 * instance with new, calls the setters, then calls startUpdate. startUpdate registers listeners
 * for the beacon's MAC and starts the DFU service class, which Android runs as its own instance.
 * The beacon, path, bus, listener, controller and status are static, so both objects share them.
 * Progress is posted on the event bus, and the final result reaches the listener from onDestroy,
 * based on the status the progress listener recorded.
 */
package me.ixnobex.sdk.firmware;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.RequiresApi;

import no.nordicsemi.android.dfu.DfuBaseService;
import no.nordicsemi.android.dfu.DfuLogListener;
import no.nordicsemi.android.dfu.DfuProgressListener;
import no.nordicsemi.android.dfu.DfuServiceController;
import no.nordicsemi.android.dfu.DfuServiceInitiator;
import no.nordicsemi.android.dfu.DfuServiceListenerHelper;

import me.ixnobex.sdk.firmware.events.FirmwareUpdateEvent;
import me.ixnobex.sdk.firmware.model.BeaconToUpdate;
import me.ixnobex.sdk.util.Logger;

import org.greenrobot.eventbus.EventBus;

public class BeaconUpdateFirmwareService extends DfuBaseService {

    /**
     * Handle to the most recently started DFU run; abort and resume go through it.
     */
    private static DfuServiceController controller;
    private static BeaconToUpdate beaconToUpdate;
    private static String firmwarePath;
    private static EventBus bus;
    private static FirmwareUpdateListener updateListener;

    /**
     * Static so that the instance Android destroys sees the outcome recorded by the starting
     * instance's listener.
     */
    private static DfuStatus dfuStatus = DfuStatus.UNKNOWN;

    /**
     * Set only by startUpdate; the progress listener uses it to start the second run and to
     * unregister.
     */
    private Context context;

    public void setBeaconToUpdate(BeaconToUpdate beaconToUpdate) {
        BeaconUpdateFirmwareService.beaconToUpdate = beaconToUpdate;
    }

    public void setFirmwarePath(String firmwarePath) {
        BeaconUpdateFirmwareService.firmwarePath = firmwarePath;
    }

    public void setUpdateListener(FirmwareUpdateListener updateListener) {
        BeaconUpdateFirmwareService.updateListener = updateListener;
    }

    /**
     * Android creates services through a public no-argument constructor; such an instance relies
     * on the static fields set earlier.
     */
    public BeaconUpdateFirmwareService() {
    }

    /**
     * Sets the shared bus that all progress events are posted to.
     */
    public BeaconUpdateFirmwareService(EventBus bus) {
        BeaconUpdateFirmwareService.bus = bus;
    }

    private DfuProgressListener progressListener = new DfuProgressListener() {
        @Override
        public void onDeviceConnecting(String deviceAddress) {
            // Inside the anonymous listener, hashCode() is the listener's own, not the service's.
            Logger.logInfo("BeaconFirmwareUpdater  onDeviceConnecting " + deviceAddress + " hash " + hashCode());
        }

        @Override
        public void onDeviceConnected(String deviceAddress) {
            Logger.logInfo("BeaconFirmwareUpdater  onDeviceConnected " + deviceAddress);
            bus.post(new FirmwareUpdateEvent(beaconToUpdate, FirmwareUpdateEvent.State.CONNECTED));
        }

        @Override
        public void onDfuProcessStarting(String deviceAddress) {
            Logger.logInfo("BeaconFirmwareUpdater  onDfuProcessStarting " + deviceAddress);
        }

        @Override
        public void onDfuProcessStarted(String deviceAddress) {
            Logger.logInfo("BeaconFirmwareUpdater  onDfuProcessStarted " + deviceAddress);
            bus.post(new FirmwareUpdateEvent(beaconToUpdate, FirmwareUpdateEvent.State.DFU_STARTED));
        }

        @Override
        public void onEnablingDfuMode(String deviceAddress) {
            Logger.logInfo("BeaconFirmwareUpdater  onEnablingDfuMode " + deviceAddress);

            // A second DFU run is started at the MAC with its last byte raised by one, using the
            // same zip and the context saved by startUpdate. Its controller replaces the stored
            // one.
            final DfuServiceInitiator starter = new DfuServiceInitiator(getIncrementedAddress(beaconToUpdate.getMac()));
            starter.setZip(firmwarePath);
            controller = starter.start(BeaconUpdateFirmwareService.this.context, BeaconUpdateFirmwareService.class);
        }

        @Override
        public void onProgressChanged(String deviceAddress, int percent, float speed, float avgSpeed, int currentPart, int partsTotal) {
            Logger.logInfo("BeaconFirmwareUpdater  onProgressChanged " + deviceAddress);
            bus.post(new FirmwareUpdateEvent(beaconToUpdate, FirmwareUpdateEvent.State.PROGRESS_CHANGED, percent));
        }

        @Override
        public void onFirmwareValidating(String deviceAddress) {
            Logger.logInfo("BeaconFirmwareUpdater  onFirmwareValidating " + deviceAddress);
        }

        @Override
        public void onDeviceDisconnecting(String deviceAddress) {
            Logger.logInfo("BeaconFirmwareUpdater  onDeviceDisconnecting " + deviceAddress);
        }

        @Override
        public void onDeviceDisconnected(String deviceAddress) {
            Logger.logInfo("BeaconFirmwareUpdater  onDeviceConnectionChange " + deviceAddress);
        }

        @Override
        public void onDfuCompleted(String deviceAddress) {
            Logger.logInfo("BeaconFirmwareUpdater  onDfuCompleted " + deviceAddress + " hash" + hashCode());
            // Unregisters first so no more callbacks arrive, then aborts, stops the service and
            // records SUCCESS, which onDestroy turns into onUpdateCompleted.
            unregisterListeners();
            controller.abort();
            stopSelf();
            dfuStatus = DfuStatus.SUCCESS;
        }

        @Override
        public void onDfuAborted(String deviceAddress) {
            Logger.logInfo("BeaconFirmwareUpdater  onDfuAborted " + deviceAddress);
            // Only unregisters and leaves the status unchanged, so onDestroy may report nothing
            // for an abort.
            unregisterListeners();
        }

        @Override
        public void onError(String deviceAddress, int error, int errorType, String message) {
            Logger.logInfo("BeaconFirmwareUpdater  onError " + deviceAddress + " message " + message + " error type " + errorType + " hash" + hashCode());
            // Same teardown as completion, but records ERROR so that onDestroy calls
            // onUpdateError.
            unregisterListeners();
            controller.abort();
            stopSelf();
            dfuStatus = DfuStatus.ERROR;
        }
    };


    /**
     * Receives DFU log messages and discards them.
     */
    private DfuLogListener listener = new DfuLogListener() {
        @Override
        @RequiresApi(api = 18)
        public void onLogEvent(String deviceAddress, int level, String message) {
        }
    };

    public void startUpdate(Context context) {
        this.context = context;
        // Resets the shared status so an earlier run's result is not reported again. The setters
        // must already have run, because beaconToUpdate and firmwarePath are read below.
        dfuStatus = DfuStatus.UNKNOWN;
        Logger.logInfo("BeaconFirmwareUpdater  startUpdate()");
        DfuServiceListenerHelper.registerLogListener(context, listener, beaconToUpdate.getMac());//Register the listener
        DfuServiceListenerHelper.registerProgressListener(context, progressListener, beaconToUpdate.getMac());

        DfuServiceInitiator starter = new DfuServiceInitiator(beaconToUpdate.getMac());
        // Forces DFU, turns off the DFU notification and points the run at the stored zip.
        starter.setForceDfu(true);
        starter.setDisableNotification(true);
        starter.setZip(firmwarePath);
        // Android 8+ refuses the DFU service's foreground notification without its channel.
        DfuServiceInitiator.createDfuNotificationChannel(context);
        controller = starter.start(context, BeaconUpdateFirmwareService.class);
        // If the returned controller reports an aborted state, it is resumed so the new run goes
        // on.
        if(controller.isAborted()) {
            Logger.logInfo("BeaconFirmwareUpdater  startUpdate resuming controller ");
            controller.resume();
        }
        // CONNECTING is posted right after the start, before any device callback.
        bus.post(new FirmwareUpdateEvent(beaconToUpdate, FirmwareUpdateEvent.State.CONNECTING));
    }

    /**
     * Expects a 17-character colon-separated MAC whose last two hex digits start at index 15. A
     * last byte of 0F becomes 10, and FF wraps to 00 through the 0xFF mask without carrying into
     * the byte before it.
     */
    private static String getIncrementedAddress(String address) {
        String lastByte = address.substring(15);
        int value = Integer.valueOf(lastByte, 16);
        value = value + 1;
        lastByte = String.format("%02X", value & 0xFF);
        return address.substring(0, 15) + lastByte;
    }

    private void unregisterListeners() {
        DfuServiceListenerHelper.unregisterLogListener(context, listener);
        DfuServiceListenerHelper.unregisterProgressListener(context, progressListener);
    }

    @Override
    protected Class<? extends Activity> getNotificationTarget() {
        // DfuBaseService asks for the activity its notification opens; the base Activity class is
        // returned.
        return Activity.class;
    }

    /**
     * Does nothing until a DFU start has set the controller.
     */
    public void stopUpdate() {
        if(controller != null) {
            controller.abort();
            stopSelf();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.logInfo("BeaconFirmwareUpdater  onDestroy " + dfuStatus + " hash"+ hashCode());

        // The listener is told only of SUCCESS or ERROR; an UNKNOWN status produces no call.
        if(dfuStatus == DfuStatus.SUCCESS) {
            updateListener.onUpdateCompleted(beaconToUpdate);
        } else if (dfuStatus == DfuStatus.ERROR) {
            updateListener.onUpdateError(beaconToUpdate);
        }
    }

    /**
     * Outcome of the current run, UNKNOWN until completion or error.
     */
    private enum DfuStatus {
        SUCCESS, ERROR, UNKNOWN
    }
}
