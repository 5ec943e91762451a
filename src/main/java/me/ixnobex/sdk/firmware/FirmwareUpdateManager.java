/*
 * Coordinates firmware updates for beacons seen in scans, using two independent lists. Beacons in
 * the search list are matched against each scan, kept only when below the stored target version
 * and under the attempt limit, then broadcast to this app and posted on the EventBus once, after
 * which that list is cleared. The update list is filtered in setBeaconsToUpdate and worked
 * head-first by startUpdateIfBeaconsAround, which locks the updater before starting a beacon. Only
 * setBeaconsToUpdate and continueUpdate release that lock here. The updater reports back through
 * updateListener, which records the new version per MAC or counts a failure and posts a
 * FirmwareUpdateEvent.
 */
package me.ixnobex.sdk.firmware;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.RequiresApi;

import java.util.List;

import me.ixnobex.sdk.firmware.events.FirmwareBeaconsAroundEvent;
import me.ixnobex.sdk.firmware.events.FirmwareUpdateEvent;
import me.ixnobex.sdk.firmware.helper.FirmwareUpdateHelper;
import me.ixnobex.sdk.firmware.model.BeaconToUpdate;
import me.ixnobex.sdk.firmware.model.FirmwareUpdateRequest;
import me.ixnobex.sdk.model.IBeacon;
import me.ixnobex.sdk.pref.Prefs;
import me.ixnobex.sdk.pref.PrefKey;
import me.ixnobex.sdk.util.Logger;

import org.greenrobot.eventbus.EventBus;

public class FirmwareUpdateManager {

    /**
     * Action of the broadcast sent when searched beacons are found; it is limited to this app's
     * package before sending.
     */
    public static final String SEARCH_BEACON_ACTION = "me.SearchDeviceManager";
    private Context context;
    private EventBus bus;

    /**
     * Target firmware version read from prefs, reread at each search pass and each new update
     * list; beacons whose known version is lower qualify, and it is the value stored for a beacon
     * after success.
     */
    private int actualFirmwareVersion;

    private FirmwareUpdateRequest firmwareUpdateRequest;
    private FirmwareUpdateRequest searchBeaconRequest;

    private BeaconFirmwareUpdater beaconFirmwareUpdater;
    /**
     * A searched beacon is reported only while its stored failure count for the current target
     * version is below this, so it is skipped after three errors.
     */
    private int MAX_ATTEMPTS = 3;
    /**
     * Compared with the absolute RSSI: -50 passes (50 is not above 55), -60 is skipped.
     */
    private int MIN_RSSI_TO_START_UPDATE = 55;

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    public FirmwareUpdateManager(Context context) {
        this.context = context;
        bus = EventBus.getDefault();
        actualFirmwareVersion = Prefs.getInstance(context).getInt(PrefKey.FIRMWARE_VERSION);
        firmwareUpdateRequest = new FirmwareUpdateRequest();
        searchBeaconRequest = new FirmwareUpdateRequest();

        // updateListener is a field initializer, so it is already set when the constructor body
        // passes it here.
        beaconFirmwareUpdater = new BeaconFirmwareUpdater(context, updateListener, bus);
    }

    /**
     * Accepted only while no search is pending; a new list is ignored until this one is reported
     * or cleared.
     */
    public void setBeaconsToSearch(FirmwareUpdateRequest searchBeaconRequest) {
        if (this.searchBeaconRequest.isEmpty()) {
            this.searchBeaconRequest = searchBeaconRequest;
        }
    }

    public void infromListenersIfBeaconsAround(List<IBeacon> beacons) {
        if (!searchBeaconRequest.isEmpty()) {
            actualFirmwareVersion = Prefs.getInstance(context).getInt(PrefKey.FIRMWARE_VERSION);
            FirmwareUpdateRequest actualFoundBeacons = new FirmwareUpdateRequest();
            BeaconToUpdate searchBeacon = null;
            for (IBeacon beacon : beacons) {
                searchBeacon = isBeaconToSearch(beacon);
                if (searchBeacon != null) {
                    // The count comes from prefs, so failures recorded in earlier runs still
                    // apply.
                    if (searchBeacon.getAttempts(context) < MAX_ATTEMPTS) {
                        int firmwareVersion = FirmwareUpdateHelper.getBeaconFirmwareVersion(context, searchBeacon.getMac(), searchBeacon.getFirmware());

                        // With target 5, a beacon with nothing stored and shipped version 4
                        // qualifies; once 5 is stored under its MAC it no longer does.
                        if (actualFirmwareVersion > firmwareVersion) {
                            actualFoundBeacons.addBeacon(searchBeacon);
                        }
                    }
                }
            }

            if (!actualFoundBeacons.isEmpty()) {
                Intent searchBeaconIntent = new Intent(SEARCH_BEACON_ACTION);
                // API 26+ delivers implicit broadcasts to no manifest receiver
                searchBeaconIntent.setPackage(context.getPackageName());
                searchBeaconIntent.putExtra(BeaconToUpdate.EXTRA_IS_NEAR, actualFoundBeacons);
                context.sendBroadcast(searchBeaconIntent);
                // Clearing after reporting makes each search list fire at most once; later scans
                // do nothing until a new list is set.
                searchBeaconRequest.clear();
                EventBus.getDefault().post(new FirmwareBeaconsAroundEvent(actualFoundBeacons));
            }
        }
    }

    private BeaconToUpdate isBeaconToSearch(IBeacon beacon) {
        return searchBeaconRequest.contains(beacon);
    }

    public void clearSearchBeaconRequest() {
        searchBeaconRequest.clear();
    }


    /**
     * On error the beacon stays at the head of the update list, so the next qualifying scan
     * retries the same beacon.
     */
    private FirmwareUpdateListener updateListener = new FirmwareUpdateListener() {
        @Override
        public void onUpdateCompleted(BeaconToUpdate beaconToUpdate) {
            setBeaconUpdated(beaconToUpdate);
            bus.post(new FirmwareUpdateEvent(beaconToUpdate, FirmwareUpdateEvent.State.SUCCESS));
        }

        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
        @Override
        public void onUpdateError(BeaconToUpdate beaconToUpdate) {
            beaconToUpdate.onFirmwareUpdateError(context);
            bus.post(new FirmwareUpdateEvent(beaconToUpdate, FirmwareUpdateEvent.State.ERROR));
        }
    };

    /**
     * Construct list of beacons to update.
     *
     * @param firmwareUpdateRequest - beacons to update
     */
    public void setBeaconsToUpdate(FirmwareUpdateRequest firmwareUpdateRequest) {
        // Reread so filtering and the version stored on success use the current target.
        actualFirmwareVersion = Prefs.getInstance(context).getInt(PrefKey.FIRMWARE_VERSION);
        this.firmwareUpdateRequest.clear();
        // Drops any previous run and frees the updater so the next scan can start on the new list.
        beaconFirmwareUpdater.unLock();
        for (BeaconToUpdate beaconToUpdate : firmwareUpdateRequest.getBeacons()) {
            String beaconMac = beaconToUpdate.getMac();
            int firmwareVersion = FirmwareUpdateHelper.getBeaconFirmwareVersion(context, beaconMac, beaconToUpdate.getFirmware());
            if (actualFirmwareVersion > firmwareVersion) {
                this.firmwareUpdateRequest.addBeacon(beaconToUpdate);
            }
        }

        if(this.firmwareUpdateRequest.getBeacons().size() > 0) {
            bus.post(new FirmwareUpdateEvent(this.firmwareUpdateRequest.getActualBeaconToUpdate(), FirmwareUpdateEvent.State.INIT));
        } else {
            // The count constructor leaves the beacon null.
            bus.post(new FirmwareUpdateEvent(0, FirmwareUpdateEvent.State.NOTHING_TO_UPDATE));
        }

    }

    /**
     * Start update of beacon if is in list and is near
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    public void startUpdateIfBeaconsAround(List<IBeacon> beacons) {
        // Nothing starts while the list is empty or an update holds the lock.
        if (firmwareUpdateRequest.isEmpty() || beaconFirmwareUpdater.isLocked()){
            return;
        }

        BeaconToUpdate beaconToUpdate = null;
        for (IBeacon beacon : beacons) {
            // canUpdate checks only the head of the list, so other listed beacons in this scan are
            // ignored until the head is removed.
            beaconToUpdate = getBeaconToUpdate(beacon);
            if (beaconToUpdate != null){

                if(isRSSInotSufficentToStartUpdate(beacon.getRSSI())) {
                    Logger.debug("BeaconFirmwareUpdater rssi not sufficent " +beacon.getRSSI());
                    continue;
                }

                // Locking before starting makes scans that arrive during the update return at the
                // check above.
                beaconFirmwareUpdater.lock();
                beaconFirmwareUpdater.startUpdate(beaconToUpdate);
                return;
            }
        }
    }

    private boolean isRSSInotSufficentToStartUpdate(int rssi) {
        return (Math.abs(rssi) > MIN_RSSI_TO_START_UPDATE);
    }

    private BeaconToUpdate getBeaconToUpdate(IBeacon beacon) {
        return firmwareUpdateRequest.canUpdate(beacon);
    }

    public void stopUpdateIfBeaconListEmpty() {
        beaconFirmwareUpdater.stop();
    }


    /**
     * Removing the head moves the next beacon up; the "Firmware:" key is the one
     * FirmwareUpdateHelper reads, so this beacon no longer qualifies. The updater is stopped after
     * every success, whatever remains.
     */
    private void setBeaconUpdated(BeaconToUpdate beaconToUpdate) {
        firmwareUpdateRequest.remove(beaconToUpdate);
        Prefs.getInstance(context).setInt("Firmware:" + beaconToUpdate.getMac(), actualFirmwareVersion);

        stopUpdateIfBeaconListEmpty();
    }

    public void stopUpdate(){
        // With the list empty, later scans start nothing until setBeaconsToUpdate.
        firmwareUpdateRequest.clear();
        beaconFirmwareUpdater.stop();
    }

    /**
     * Frees the lock without refiltering and announces the current head, or that nothing is left.
     */
    public void continueUpdate() {
        beaconFirmwareUpdater.unLock();
        if(firmwareUpdateRequest.getBeacons().size() > 0){
            bus.post(new FirmwareUpdateEvent(firmwareUpdateRequest.getActualBeaconToUpdate(), FirmwareUpdateEvent.State.INIT));
        } else {
            bus.post(new FirmwareUpdateEvent(0, FirmwareUpdateEvent.State.NOTHING_TO_UPDATE));
        }
    }

}
