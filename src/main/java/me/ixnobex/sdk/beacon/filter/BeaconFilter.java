package me.ixnobex.sdk.beacon.filter;

import java.util.List;

import me.ixnobex.sdk.model.TimedBytes;

/**
 * Checks stored beacon rows before they are loaded for sending.
 */
public interface BeaconFilter {

    /**
     * Returns the rows to reject; the input list is left unchanged.
     */
    List<TimedBytes> filter(List<TimedBytes> data);
}
