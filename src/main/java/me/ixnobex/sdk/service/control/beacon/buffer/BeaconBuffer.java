/*
 * Collects beacons into a set and passes them to a BeaconBufferListener in batches. putBeacons
 * adds a batch and flushes once five minutes have passed since the last flush; otherwise it
 * signals waiting. uninit drains what is left through a separate callback. init must run before
 * putBeacons or drainBeacons, since the set is created there.
 */
package me.ixnobex.sdk.service.control.beacon.buffer;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import me.ixnobex.sdk.beacon.BeaconSettings;
import me.ixnobex.sdk.model.IBeacon;
import me.ixnobex.sdk.util.Logger;

public class BeaconBuffer {

    private final static long FLUSH_INTERVAL = TimeUnit.MINUTES.toMillis(5);

    private Set<IBeacon> buffered;

    private BeaconBufferListener listener;

    /**
     * Starts at 0, so the first putBeacons always flushes, because the current time in
     * milliseconds far exceeds the 300,000 ms interval.
     */
    private long lastFlushTime;

    /**
     * Counts beacons put since the last drain, including duplicates the set absorbs; it is only
     * logged.
     */
    private int beaconCounter;

    public BeaconBuffer(BeaconBufferListener listener) {
        this.listener = listener;
    }

    public void init() {
        buffered = new HashSet<>();
    }

    public void uninit() {
        flushBuffer(true);
    }

    public void putBeacons(List<IBeacon> beacons) {
        beaconCounter += beacons.size();
        Logger.debug("BeaconBuffer put() beaconSize " + beacons.size() + " beaconCounter " + beaconCounter);
        buffered.addAll(beacons);

        if (isFlushDue()) {
            flushBuffer(false);
        } else {
            listener.onBufferWaiting();
        }
    }

    private void flushBuffer(boolean drain) {
        // The flush time is reset even when the buffer is empty, so the next timed flush is five
        // minutes after this one.
        lastFlushTime = System.currentTimeMillis();

        List<IBeacon> beacons = drainBeacons();
        Logger.debug("BeaconBuffer clearBuffer beaconSize " + beacons.size());
        if(BeaconSettings.isDebugMode()) {
            for (IBeacon beacon : beacons)
                Logger.debug("BeaconBuffer filtered beacon " + beacon.toString());
        }

        if (drain) {
            listener.onBufferDrained(beacons);
        } else {
            listener.onBufferFlushed(beacons);
        }
    }

    private boolean isFlushDue() {
        return System.currentTimeMillis() - lastFlushTime >= FLUSH_INTERVAL;
    }

    /**
     * Clears the set and counter but not lastFlushTime, so an outside drain does not delay the
     * next timed flush.
     */
    public List<IBeacon> drainBeacons() {
        List<IBeacon> beacons = new ArrayList<>();
        beacons.addAll(buffered);
        buffered.clear();
        beaconCounter = 0;
        return beacons;
    }


}
