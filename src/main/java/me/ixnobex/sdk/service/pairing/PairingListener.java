/*
 * Callback pair that receives lists of beacons reported as added and as removed.
 */
package me.ixnobex.sdk.service.pairing;

import java.util.List;

import me.ixnobex.sdk.model.IBeacon;

public interface PairingListener {

    public void onBeaconsAdded(List<IBeacon> beaconsAdded);
    public void onBeaconsRemoved(List<IBeacon> beaconsRemoved);

}
