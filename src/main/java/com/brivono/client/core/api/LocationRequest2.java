package com.brivono.client.core.api;

/**
 * Location requests.
 * 
 */
public final class LocationRequest2 {
    /**
     * setPriority accepts only these four values and throws for any other.
     */
    public static final int PRIORITY_LOW = 104;

    public static final int PRIORITY_BALANCED = 102;

    public static final int PRIORITY_HIGH = 100;

    public static final int PRIORITY_PASSIVE = 105;

    /**
     * Defaults are 3,600,000 ms (one hour) and 600,000 ms (ten minutes).
     */
    static final long DEFAULT_INTERVAL_MS = 60 * 60 * 1000;
    static final long DEFAULT_FASTEST_INTERVAL_MS = 10 * 60 * 1000;
    static final float DEFAULT_SMALLEST_DISPLACEMENT = 0.0f;

    private long interval = DEFAULT_INTERVAL_MS;
    private long fastestInterval = DEFAULT_FASTEST_INTERVAL_MS;
    private float smallestDisplacement = DEFAULT_SMALLEST_DISPLACEMENT;
    private int priority = PRIORITY_BALANCED;

    /**
     * Instances come only from create().
     */
    private LocationRequest2() {
    }

    /**
     * Creates new location request.
     *
     * @return Location request.
     */
    public static LocationRequest2 create() {
        return new LocationRequest2();
    }

    /**
     * Gets location update interval.
     *
     * @return Interval in milliseconds.
     */
    public long getInterval() {
        return interval;
    }

    /**
     * Location update interval; also lowers the fastest interval if it is larger.
     *
     * @param interval Interval in milliseconds.
     * @return Location request.
     */
    public LocationRequest2 setInterval(long interval) {
        this.interval = interval;

        // Keeps fastestInterval no larger than interval. Example: setInterval(5000) with the
        // default lowers fastestInterval to 5000. Raising interval never raises it.
        if (this.interval < fastestInterval) {
            this.fastestInterval = this.interval;
        }

        return this;
    }

    /**
     * Gets fastest update interval.
     *
     * @return Interval in milliseconds.
     */
    public long getFastestInterval() {
        return fastestInterval;
    }

    /**
     * Fastest location update interval.
     *
     * @param fastestInterval Interval in milliseconds.
     * @return Location request.
     */
    public LocationRequest2 setFastestInterval(long fastestInterval) {
        // This does not compare with interval, so the order of calls to the two setters decides
        // the final pair.
        this.fastestInterval = fastestInterval;
        return this;
    }

    /**
     * Gets smallest displacement.
     *
     * @return Smallest displacement.
     */
    public float getSmallestDisplacement() {
        return smallestDisplacement;
    }

    /**
     * Smallest displacement.
     *
     * @param smallestDisplacement Smallest displacement.
     * @return Location request.
     */
    public LocationRequest2 setSmallestDisplacement(float smallestDisplacement) {
        this.smallestDisplacement = smallestDisplacement;
        return this;
    }

    /**
     * Gets priority.
     *
     * @return Priority.
     */
    public int getPriority() {
        return priority;
    }

    /**
     * Location provider query priority.
     *
     * @param priority Priority of request.
     * @return Location request.
     */
    public LocationRequest2 setPriority(int priority) {
        // Validation comes first, so an invalid value throws and leaves priority unchanged.
        checkPriority(priority);
        this.priority = priority;
        return this;
    }

    private void checkPriority(int priority) {
    	if (priority != PRIORITY_HIGH && priority != PRIORITY_BALANCED 
    		&& priority != PRIORITY_LOW && priority != PRIORITY_PASSIVE)
    		throw new IllegalArgumentException("Invalid priority: " + priority);
    }
}
