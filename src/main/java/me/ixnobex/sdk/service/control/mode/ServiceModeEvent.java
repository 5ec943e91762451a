package me.ixnobex.sdk.service.control.mode;

import me.ixnobex.sdk.service.ServiceMode;

/**
 * Posted on the default EventBus each time BeaconScannerModeCondition changes mode.
 */
public class ServiceModeEvent {
    ServiceMode mode;

    public ServiceModeEvent(ServiceMode mode) {
            this.mode = mode;
    }

    public ServiceMode getMode() {
        return mode;
    }
}
