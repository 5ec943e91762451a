/*
 * Holds the scan state and listener shared by beacon providers. startScanning and stopScanning
 * only flip the state and return whether it changed, so subclasses call them first and do real
 * work only on true. restart and restartIfNoBeacons chain a stop and then a start, and uninit
 * stops scanning.
 */
package me.ixnobex.sdk.beacon.provider;

import java.util.List;

import me.ixnobex.sdk.model.IBeacon;
import me.ixnobex.sdk.scan.ScanState;
import me.ixnobex.sdk.service.ServiceMode;
import me.ixnobex.sdk.service.conf.config.ConfigStore;
import me.ixnobex.sdk.service.control.precondition.ScanPreconditions;
import me.ixnobex.sdk.util.Logger;

public abstract class AbstractBeaconProvider {

    public interface Listener {
        void onBeaconsRanged(List<IBeacon> beacons);

        void onNoBeacons();
    }

    private Listener listener;
    private ScanState state;

    /**
     * Wall-clock time of the most recent start that changed the state; restartIfNoBeacons measures
     * elapsed time from it.
     */
    private long lastScanStart;

    public AbstractBeaconProvider(Listener listener) {
        this.listener = listener;
        state = ScanState.STOPPED;
    }

    public ScanState getState() {
        return state;
    }

    public boolean startScanning() {
        boolean retVal = false;

        if (state != ScanState.SCANNING) {
            Logger.debug("AbstractBeaconProvider - start scanning");
            lastScanStart = System.currentTimeMillis();
            state = ScanState.SCANNING;
            retVal = true;
        }
        return retVal;
    }

    public boolean stopScanning() {
        boolean retVal = false;
        if (state != ScanState.STOPPED) {
            Logger.debug("AbstractBeaconProvider - stop scanning");
            state = ScanState.STOPPED;
            retVal = true;
        }
        return retVal;
    }

    public void restartIfNoBeacons() {
        // Restarts only when more time than the configured threshold has passed since the last
        // start; the restart resets lastScanStart, so calls within the next threshold do nothing.
        if (System.currentTimeMillis() - lastScanStart > ConfigStore.getBasicLibraryConfig().getOtherSettings().restartScanIfNoBeacons) {
            Logger.debug("IxnobexSdkManager - OnNewBeaconsListener - onNoBeacons() - restart after 5 min if no beacons");
            stopScanning();
            startScanning();
        }
    }

    public void restart() {
        Logger.debug("IxnobexSdkManager - restart");
        stopScanning();
        startScanning();
    }

    public Listener getListener() {
        return listener;
    }

    public void onControl(ScanPreconditions preconditions) {
        //do nothing
    }

    /**
     * Lets subclasses undo a state change, for example after a start the underlying scanner could
     * not carry out.
     */
    protected final void setState(ScanState state) {
        this.state = state;
    }

    public void uninit() {
        stopScanning();
    }

    public abstract void changeMode(ServiceMode mode);
}
