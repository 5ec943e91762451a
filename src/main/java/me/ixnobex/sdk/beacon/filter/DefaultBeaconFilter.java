package me.ixnobex.sdk.beacon.filter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import me.ixnobex.sdk.model.TimedBytes;

/**
 * Rejects rows stored longer ago than the maximum age, whose sightings are too old to send.
 */
public class DefaultBeaconFilter implements BeaconFilter {

    private static final long MAX_AGE_MILLIS = TimeUnit.DAYS.toMillis(7);

    @Override
    public List<TimedBytes> filter(List<TimedBytes> data) {
        List<TimedBytes> rejected = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (TimedBytes tb : data) {
            // The first TimedBytes slot holds the insert time.
            if (now - tb.getFirstSeen() > MAX_AGE_MILLIS) {
                rejected.add(tb);
            }
        }
        return rejected;
    }
}
