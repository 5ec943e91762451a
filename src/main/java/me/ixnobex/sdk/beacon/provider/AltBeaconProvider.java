/*
 * Drives the AltBeacon BeaconManager behind the base provider. onControl binds to the beacon
 * service; once onBeaconServiceConnect runs, the range notifier is installed and any start or stop
 * that failed earlier is replayed. Each ranging cycle posts an RssiEvent per beacon, then hands
 * results to the listener on the handler's thread. Scan timing comes from ConfigStore per
 * ServiceMode and can be changed through changeMode.
 */
package me.ixnobex.sdk.beacon.provider;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import me.ixnobex.sdk.beacon.BeaconSettings;
import me.ixnobex.sdk.model.BeaconModel;
import me.ixnobex.sdk.model.IBeacon;
import me.ixnobex.sdk.scan.ScanState;
import me.ixnobex.sdk.service.IxnobexSdkService;
import me.ixnobex.sdk.service.ServiceMode;
import me.ixnobex.sdk.service.conf.config.ConfigStore;
import me.ixnobex.sdk.service.control.precondition.ScanPreconditions;
import me.ixnobex.sdk.util.BluetoothUtil;
import me.ixnobex.sdk.util.Logger;

import org.altbeacon.beacon.Beacon;
import org.altbeacon.beacon.BeaconConsumer;
import org.altbeacon.beacon.BeaconManager;
import org.altbeacon.beacon.BeaconParser;
import org.altbeacon.beacon.RangeNotifier;
import org.altbeacon.beacon.Region;
import org.altbeacon.beacon.RssiEvent;
import org.altbeacon.beacon.powersave.BackgroundPowerSaver;
import org.greenrobot.eventbus.EventBus;

public class AltBeaconProvider extends AbstractBeaconProvider implements BeaconConsumer {
    private static final String SEPARATOR = ", ";
    // action to retry once the beacon service is connected
    private PendingAction pendingAction = PendingAction.NONE;
    final BeaconParser beaconParser = new BeaconParser().setBeaconLayout("m:2-3=0215,i:4-19,i:20-21,i:22-23,p:24-24");

    /**
     * Null identifiers leave the region unfiltered, so ranging reports every beacon the registered
     * parsers recognise.
     */
    private Region region = new Region("allbeacons", null, null, null);

    private Context context;
    private BeaconManager beaconManager;

    /**
     * Created on the constructing thread, so posted results run on that thread's looper; it is
     * also cleared to drop queued deliveries on stop and uninit.
     */
    private Handler handler;
    private boolean bound;

    public AltBeaconProvider(Context context, Listener listener, long scanPeriod, long betweenScanPeriod) {
        super(listener);

        Logger.debug("AltBeaconProvider isPSP " + IxnobexSdkService.isLimitedVersion + " scanOn " + scanPeriod + " scanOf " + betweenScanPeriod);

        this.context = context;
        this.handler = new Handler();

        beaconManager = BeaconManager.getInstanceForApplication(context);

        // Background and foreground periods get the same values, so the background mode set below
        // does not change the timing.
        beaconManager.setBackgroundScanPeriod(scanPeriod);
        beaconManager.setForegroundScanPeriod(scanPeriod);
        beaconManager.setBackgroundBetweenScanPeriod(betweenScanPeriod);
        beaconManager.setForegroundBetweenScanPeriod(betweenScanPeriod);

        beaconManager.getBeaconParsers().add(beaconParser);

        beaconManager.setBackgroundMode(true);

        // created only for the side effects of its constructor
        new BackgroundPowerSaver(context);

        if (context.getPackageName().contains("me.ixnobex")) {
            beaconManager.setEnableScheduledScanJobs(false);
        }
        if (BeaconSettings.isDebugMode()) {
            BeaconManager.setDebug(true);
        }
    }

    public AltBeaconProvider(Context context, Listener listener) {
        this(context, listener, ConfigStore.getBasicLibraryConfig().getScanPeriod(ServiceMode.DEFAULT), ConfigStore.getBasicLibraryConfig().getScanLimit(ServiceMode.DEFAULT));
    }

    @Override
    public void onControl(ScanPreconditions preconditions) {
        // Binding is asynchronous: onBeaconServiceConnect runs later, and a start that fails
        // before then is queued as pending.
        if (preconditions.isScanningEnabled()) {
            super.onControl(preconditions);
            beaconManager.bind(this);
            bound = true;
        }
    }

    @Override
    public void uninit() {
        // Nothing was bound if onControl never saw scanning enabled, so there is nothing to
        // release.
        if (bound) {
            super.uninit();
            if (beaconManager.isAnyConsumerBound()) {
                beaconManager.removeAllRangeNotifiers();
            }
            beaconManager.unbind(this);

            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public boolean startScanning() {
        // The base class flips the state and records the start time; ranging is attempted only if
        // that happened.
        boolean retVal = super.startScanning();
        if (retVal) {
            try {
                beaconManager.startRangingBeaconsInRegion(region);
            } catch (RemoteException e) {
                Logger.debug("AltBeaconProvider - startScanning() - Remote Exception Error: ");
                pendingAction = PendingAction.START;
                setState(ScanState.STOPPED);
                Logger.logException(e);
            }
        }
        return retVal;
    }

    @Override
    public boolean stopScanning() {
        // A stop cancels a start still waiting for the service connection, so it is not replayed
        // later.
        if (pendingAction == PendingAction.START) {
            pendingAction = PendingAction.NONE;
        }
        boolean retVal = super.stopScanning();
        if (retVal) {
            try {
                // Queued result deliveries are discarded before ranging stops.
                handler.removeCallbacksAndMessages(null);
                beaconManager.stopRangingBeaconsInRegion(region);
            } catch (RemoteException e) {
                // If stopping ranging fails, the stop is replayed on the next service connection.
                pendingAction = PendingAction.STOP;
                Logger.debug("AltBeaconProvider - stopScanning() - Remote Exception Error: ");
                Logger.logException(e);
            }
        }
        return retVal;
    }

    @Override
    public void changeMode(ServiceMode serviceMode) {
        Logger.debug("AltBeaconProvider scanOn " + ConfigStore.getBasicLibraryConfig().getScanPeriod(serviceMode) + " scanOf " + ConfigStore.getBasicLibraryConfig().getScanLimit(serviceMode));
        beaconManager.setBackgroundScanPeriod(ConfigStore.getBasicLibraryConfig().getScanPeriod(serviceMode));
        beaconManager.setForegroundScanPeriod(ConfigStore.getBasicLibraryConfig().getScanPeriod(serviceMode));
        beaconManager.setBackgroundBetweenScanPeriod(ConfigStore.getBasicLibraryConfig().getScanLimit(serviceMode));
        beaconManager.setForegroundBetweenScanPeriod(ConfigStore.getBasicLibraryConfig().getScanLimit(serviceMode));
        try {
            Logger.debug("AltBeaconProvider - changemode() ");
            beaconManager.updateScanPeriods();
        } catch (RemoteException e) {
            Logger.logException(e);
        }
    }

    /**
     * Called by the library after each ranging cycle, possibly with an empty collection; listener
     * work is moved onto the handler's thread.
     */
    private RangeNotifier rangeNotifier = new RangeNotifier() {
        @Override
        public void didRangeBeaconsInRegion(final Collection<Beacon> beacons, Region region) {
            // Every scan hit goes out as an RssiEvent, which the served library does not post.
            BluetoothAdapter adapter = BluetoothUtil.getBluetoothAdapter(context);
            if (adapter != null) {
                for (Beacon beacon : beacons) {
                    EventBus.getDefault().post(new RssiEvent(adapter.getRemoteDevice(beacon.getBluetoothAddress()), beacon.getRssi()));
                }
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Checked when the runnable runs, not when results arrive, so a cycle
                    // finishing just before stopScanning is not delivered.
                    if (getState() == ScanState.SCANNING) {
                        if (beacons.size() == 0) {
                            getListener().onNoBeacons();
                        } else {
                            List<IBeacon> beaconsList = new ArrayList<>();
                            for (Beacon beacon : beacons) {
                                // Builds one model per beacon: the first identifier as a UUID
                                // string, address, RSSI, then the third and second identifiers in
                                // that order, transmit power and the DFU flag.
                                beaconsList.add(new BeaconModel(
                                        beacon.getId1().toUuid().toString(),
                                        beacon.getBluetoothAddress(),
                                        beacon.getRssi(),
                                        beacon.getId3().toInt(),
                                        beacon.getId2().toInt(),
                                        beacon.getTxPower(),
                                        isInDfuMode(beacon)));
                            }
                            getListener().onBeaconsRanged(beaconsList);
                        }
                    }
                }
            });
        }
    };

    /**
     * A tag in DFU mode advertises from its bootloader, whose advertised name is the Nordic
     * bootloader's "DfuTarg".
     */
    private static boolean isInDfuMode(Beacon beacon) {
        return "DfuTarg".equals(beacon.getBluetoothName());
    }

    /**
     * Work left over when a manager call failed before the service connected; replayed and then
     * cleared in onBeaconServiceConnect.
     */
    private enum PendingAction {
        START, STOP, NONE
    }

    @Override
    public void onBeaconServiceConnect() {
        try {
            beaconManager.updateScanPeriods();
        } catch (RemoteException e) {
            Logger.logException(e);
        }
        // Installed before the pending start is replayed, so the first ranging cycle reaches
        // rangeNotifier.
        beaconManager.setRangeNotifier(rangeNotifier);

        switch (pendingAction) {
            case START:
                // The state is STOPPED here because the failed start reset it, so the base guard
                // lets this start through.
                startScanning();
                break;
            case STOP:
                // The state already reads STOPPED, so the manager is told directly instead of
                // going through stopScanning.
                try {
                    beaconManager.stopRangingBeaconsInRegion(region);
                } catch (RemoteException e) {
                    Logger.logException(e);
                }
                break;
        }
        // Cleared after the switch, so a NONE action does nothing and nothing is replayed twice.
        pendingAction = PendingAction.NONE;
    }

    @Override
    public Context getApplicationContext() {
        return context;
    }

    @Override
    public void unbindService(ServiceConnection serviceConnection) {
        try {
            context.unbindService(serviceConnection);
        } catch (IllegalArgumentException e) {
            Logger.logException(e);
        }
    }

    @Override
    public boolean bindService(Intent intent, ServiceConnection serviceConnection, int i) {
        boolean isBound = false;
        try {
            isBound = context.bindService(intent, serviceConnection, i);
        } catch (RuntimeException e) {
            Logger.logException(e);
        }
        return isBound;
    }
}
