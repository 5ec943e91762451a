/*
 * Front end for a Nordic DFU firmware update of a beacon. The firmware zip path is resolved once,
 * when the object is built. Each startUpdate creates a fresh BeaconUpdateFirmwareService, passes
 * it the path, beacon, listener and event bus, and starts it. stop aborts the update through that
 * service. A lock flag is also kept for callers to set and read.
 */
package me.ixnobex.sdk.firmware;

import android.content.Context;
import android.support.annotation.RequiresApi;

import me.ixnobex.sdk.downloader.ItemFile;
import me.ixnobex.sdk.downloader.ItemToDownload;
import me.ixnobex.sdk.firmware.model.BeaconToUpdate;
import me.ixnobex.sdk.util.Logger;

import org.greenrobot.eventbus.EventBus;

public class BeaconFirmwareUpdater {

    private BeaconUpdateFirmwareService updateService;

    /**
     * Path from ItemToDownload for the FIRMWARE item, fixed for this object's life.
     */
    private String firmwarePath;
    private Context context;
    private EventBus bus;
    private FirmwareUpdateListener updateListener;
    /**
     * Only stored and returned; this class does not check it before starting an update.
     */
    private boolean isLocked;

    @RequiresApi(api = 18)
    public BeaconFirmwareUpdater(Context context, FirmwareUpdateListener updateListener, EventBus bus) {
        this.context = context;
        this.bus = bus;
        this.updateListener = updateListener;

        ItemToDownload itemToDownload = new ItemToDownload(context, ItemFile.FIRMWARE);
        firmwarePath = itemToDownload.getPathToZipWithFirmware();
    }

    @RequiresApi(api = 18)
    public void startUpdate(BeaconToUpdate beaconToUpdate) {
        Logger.logInfo("BeaconFirmwareUpdater  startUpdate ");
        // The service setters write static fields, so starting another update replaces the beacon,
        // path and listener that an earlier run reports with.
        updateService = new BeaconUpdateFirmwareService(bus);
        updateService.setFirmwarePath(firmwarePath);
        updateService.setBeaconToUpdate(beaconToUpdate);
        updateService.setUpdateListener(updateListener);
        updateService.startUpdate(context);
    }

    public void lock() {
        Logger.logInfo("BeaconFirmwareUpdater  onDeviceConnecting lock");
        this.isLocked = true;
    }

    public void unLock() {
        Logger.logInfo("BeaconFirmwareUpdater  onDeviceConnecting unLock");
        this.isLocked = false;
    }

    public boolean isLocked() {
        return this.isLocked;
    }


    public void stop() {
        // Null until startUpdate has run, so stop does nothing before that.
        if (updateService != null) {
            Logger.logInfo("BeaconFirmwareUpdater  stop()");
            updateService.stopUpdate();
        }
    }

}
