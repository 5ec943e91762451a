package me.ixnobex.sdk.service.control.mode;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import java.util.concurrent.TimeUnit;

import me.ixnobex.sdk.beacon.BeaconSettings;
import me.ixnobex.sdk.lifecycle.LifecycleLogManager;
import me.ixnobex.sdk.logs.report.ReportHelper;
import me.ixnobex.sdk.logs.report.enums.PairingEventType;
import me.ixnobex.sdk.service.ServiceMode;
import me.ixnobex.sdk.service.control.precondition.ScanPreconditions;
import me.ixnobex.sdk.stats.ServiceEventListener;
import me.ixnobex.sdk.util.Logger;

import org.greenrobot.eventbus.EventBus;

/**
 * Holds the current service mode, filters requested changes through BatteryModeTracker and
 * canReplace, and notifies listeners only on an actual change.
 */
public class BeaconScannerModeCondition {

    private ServiceMode currentMode = ServiceMode.UNKNOWN;
    private Context context;
    private ModeListener batteryTracker;
    private LifecycleLogManager scannerSettings;
    private Handler handler;
    private ServiceEventListener activityListener;
    private BatteryModeTracker modeTracker;


    public interface ModeListener {

        void onModeChanged(ServiceMode mode);
    }


    public BeaconScannerModeCondition(EventBus eventBus, Context appContext, ModeListener batteryEventListener, LifecycleLogManager scannerSettings, ServiceEventListener activityListener) {
        this.context = appContext;
        this.batteryTracker = batteryEventListener;
        this.scannerSettings = scannerSettings;
        this.activityListener = activityListener;

        // modeCallback is a field initializer, so it is already set when the constructor body
        // reaches this line.
        modeTracker = new BatteryModeTracker(appContext, eventBus, modeCallback);

        // A Handler built without a Looper binds to the constructing thread's looper, so this must
        // be constructed on a thread that has one.
        handler = new Handler();
    }

    /**
     * Battery-driven requests pass only when the current mode is modifiable or accepts the new
     * one; setMode still checks canReplace after resolving.
     */
    private ModeChangeCallback modeCallback = new ModeChangeCallback() {
        @Override
        public void onModeRequested(ServiceMode newMode) {
            if (currentMode.isModifiable()
                    || currentMode.canReplace(newMode)) {
                setMode(newMode);
            }
        }
    };

    public void applyPreconditions(ScanPreconditions preconditions) {
        modeTracker.applyPreconditions(preconditions);
    }


    /**
     * Resetting to UNKNOWN makes the next setMode report to activityListener again.
     */
    public void uninit() {
        currentMode = ServiceMode.UNKNOWN;
        modeTracker.uninit();
        handler.removeCallbacks(modeTimeoutTask);
    }

    public void setMode(ServiceMode newMode) {
        Logger.log("BeaconScannerModeCondition try to onServiceModeChange " + newMode);

        // Reports the raw requested mode, before resolution, only for the first mode after
        // construction or uninit.
        if (currentMode == ServiceMode.UNKNOWN) {
            activityListener.onServiceModeChanged(newMode);
        }

        // A modifiable request is swapped for the battery-derived mode.
        newMode = modeTracker.resolveMode(newMode);
        Logger.log("BeaconScannerModeCondition try to onServiceModeChange #1 " + newMode);

        // temporary continuous scanning falls back after two minutes
        if (newMode == ServiceMode.TEMOPORARY_COUNTINOUS_SCANNING) {
            // Removing first restarts the two-minute window instead of stacking timeouts.
            handler.removeCallbacks(modeTimeoutTask);
            handler.postDelayed(modeTimeoutTask, TimeUnit.MINUTES.toMillis(2));
        }

        // different mode + can be replaced with new one
        if (currentMode != newMode && currentMode.canReplace(newMode)) {
            Logger.log("BeaconScannerModeCondition onServiceModeChange " + newMode);

            if (newMode == ServiceMode.BROADCAST_PAIRING) {
                ReportHelper.getInstance(context).putPairEvent(PairingEventType.MODE_CHANGED_TO_PAIRMODE);
            } else if (currentMode == ServiceMode.BROADCAST_PAIRING && newMode == ServiceMode.FORCE_CHANGE) {
                ReportHelper.getInstance(context).putPairEvent(PairingEventType.EXIT_FROM_PAIR_MODE);
            }

            currentMode = newMode;
            if (BeaconSettings.isDebugMode()) {
                Toast.makeText(context, "IxnobexSdkService - change mode - " + newMode, Toast.LENGTH_SHORT).show();
            }

            scannerSettings.setServiceMode(currentMode);
            // notify others about mode change
            batteryTracker.onModeChanged(currentMode);
            EventBus.getDefault().post(new ServiceModeEvent(currentMode));
        }

    }

    public ServiceMode getMode() {
        return currentMode;
    }


    /**
     * Leaves temporary continuous scanning through FORCE_CHANGE, but only if no other mode has
     * replaced it in the meantime.
     */
    private Runnable modeTimeoutTask = new Runnable() {
        @Override
        public void run() {
            if (currentMode == ServiceMode.TEMOPORARY_COUNTINOUS_SCANNING) {
                setMode(ServiceMode.FORCE_CHANGE);
            }
        }
    };

}
