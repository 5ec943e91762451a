package me.ixnobex.sdk.service.control.mode;

import android.content.Context;

import me.ixnobex.sdk.beacon.BeaconSettings;
import me.ixnobex.sdk.pref.PrefKey;
import me.ixnobex.sdk.pref.Prefs;
import me.ixnobex.sdk.service.ServiceMode;
import me.ixnobex.sdk.service.control.precondition.ScanPreconditions;
import me.ixnobex.sdk.state.model.BatteryState;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Derives a service mode from terminal mode, charging state and the battery-saving preference, and
 * asks the callback to switch to it whenever a battery event arrives.
 */
public class BatteryModeTracker {

    private ServiceMode currentMode = ServiceMode.UNKNOWN;
    private Context context;
    private ModeChangeCallback modeCallback;
    private EventBus eventBus;
    private boolean eventBusRegistered;
    private BatteryState batteryStatus;


    public BatteryModeTracker(Context appContext, EventBus eventBus, ModeChangeCallback modeCallback) {
        this.context = appContext;
        this.eventBus = eventBus;
        this.modeCallback = modeCallback;
    }

    /**
     * Registers on the bus only when scanning is enabled; the flag lets uninit skip unregistering
     * a subscriber that was never added.
     */
    public void applyPreconditions(ScanPreconditions preconditions) {
        if (preconditions.isScanningEnabled()) {
            eventBus.register(this);
            eventBusRegistered = true;
        }
    }

    public void uninit() {
        if (eventBusRegistered) {
            eventBus.unregister(this);
        }
    }



    /**
     * Sticky, so registering delivers the last posted BatteryState at once, on the main thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onNewBatteryEvent(BatteryState batteryStatus) {
        this.batteryStatus = batteryStatus;

        ServiceMode newMode = computeMode();

        // The first event only records the mode without requesting a change.
        if (currentMode != ServiceMode.UNKNOWN) {
            modeCallback.onModeRequested(newMode);
        }

        currentMode = newMode;

    }


    /**
     * Terminal mode wins over everything, then charging, then the battery-saving preference; a
     * null state can still yield CHARGING or BATTERY_SAVE through those checks.
     */
    private ServiceMode computeMode() {
        if (BeaconSettings.loadTerminalMode(context)) {
            return ServiceMode.CHARGING;
        } else if (batteryStatus != null && batteryStatus.isCharging()) {
            return ServiceMode.CHARGING;
        } else if (Prefs.getInstance(context).getBoolean(PrefKey.BATTERY_SAVING_MODE)) {
            return ServiceMode.BATTERY_SAVE;
        } else if (batteryStatus != null && !batteryStatus.isSufficient()) {
            return ServiceMode.LOW_BATTERY;
        }

        return ServiceMode.DEFAULT;
    }

    /**
     * Modifiable modes are replaced by the battery-derived mode; all others pass through
     * unchanged.
     */
    public ServiceMode resolveMode(ServiceMode requestedMode) {
        if (requestedMode.isModifiable()) {
            return computeMode();
        } else {
            return requestedMode;
        }
    }
}
