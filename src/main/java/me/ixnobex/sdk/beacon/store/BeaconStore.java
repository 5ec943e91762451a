/*
 * Contract to store, discard, load with optional removal and count beacons.
 */
package me.ixnobex.sdk.beacon.store;

import java.util.List;

import me.ixnobex.sdk.model.IBeacon;

public interface BeaconStore<K extends IBeacon> {
    void store(List<K> data);

    void discard(List<K> data);

    List<K> load(boolean andRemove);

    int size();
}
