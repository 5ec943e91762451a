/*
 * EventBus payload carrying the searched beacons found nearby that are below the target version
 * and still under the attempt limit.
 */
package me.ixnobex.sdk.firmware.events;

import me.ixnobex.sdk.firmware.model.FirmwareUpdateRequest;

public class FirmwareBeaconsAroundEvent {

    private FirmwareUpdateRequest firmwareUpdateRequest;

    public FirmwareBeaconsAroundEvent(FirmwareUpdateRequest firmwareUpdateRequest) {
        this.firmwareUpdateRequest = firmwareUpdateRequest;
    }

    public FirmwareUpdateRequest getFirmwareUpdateRequest() {
        return firmwareUpdateRequest;
    }
}
