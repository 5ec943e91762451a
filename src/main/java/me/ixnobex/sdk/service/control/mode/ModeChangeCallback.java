package me.ixnobex.sdk.service.control.mode;

import me.ixnobex.sdk.service.ServiceMode;

/**
 * Receives the mode BatteryModeTracker computes on each battery event after the first.
 */
public interface ModeChangeCallback {

    void onModeRequested(ServiceMode newMode);
}
