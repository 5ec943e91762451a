/*
 * Receives the beacons of a BeaconListRequest after its network send succeeds or fails.
 */
package me.ixnobex.sdk.beacon;

import java.util.List;

import me.ixnobex.sdk.model.SerializableBeacon;

public interface BeaconSenderListener {
    void onSendSuccess(List<SerializableBeacon> beacons);

    void onSendFail(List<SerializableBeacon> beacons);

}
