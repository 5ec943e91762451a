/*
 * BeaconBuffer callbacks: flushed after a timed release, drained on uninit, waiting when a put
 * causes no release.
 */
package me.ixnobex.sdk.service.control.beacon.buffer;

import java.util.List;

import me.ixnobex.sdk.model.IBeacon;

public interface BeaconBufferListener {

    void onBufferFlushed(List<IBeacon> beacons);

    void onBufferDrained(List<IBeacon> beacons);

    void onBufferWaiting();

}
