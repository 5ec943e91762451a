package com.brivono.client.core.api;

public interface GeofenceRequest {
    /**
     * Flags are distinct bits and can be combined. Example: FLAG_ENTER | FLAG_EXIT is 3.
     */
    public static final int FLAG_ENTER = 1;

    public static final int FLAG_EXIT = 2;

    public static final int FLAG_DWELL = 4;

    /**
     * A constant for setExpirationDuration() to indicate that this Geofence
     * never expires.
     */
    public static final long NEVER_EXPIRE = -1;

    /**
     * Returns the request ID.
     *
     * @return The request ID.
     */
    String getRequestId();

    /**
     * Helper class to construct instances of {@link GeofenceRequest}.
     * None of its methods are implemented; each one throws.
     */
    public final static class Builder {
        public Builder setTransitionTypes(int transitionTypes) {
            throw new RuntimeException("Sorry, not yet implemented");
        }

        public Builder setRequestId(String requestId) {
            throw new RuntimeException("Sorry, not yet implemented");
        }

        public Builder setCircularRegion(double latitude, double longitude, float radius) {
            throw new RuntimeException("Sorry, not yet implemented");
        }

        public Builder setExpirationDuration(long validityDurationMillis) {
            throw new RuntimeException("Sorry, not yet implemented");
        }

        public Builder setLoiteringDelay(int loiteringDelayMs) {
            throw new RuntimeException("Sorry, not yet implemented");
        }

        public Builder setNotificationResponsiveness(int notificationResponsivenessMs) {
            throw new RuntimeException("Sorry, not yet implemented");
        }

        public GeofenceRequest build() {
            throw new RuntimeException("Sorry, not yet implemented");
        }
    }
}
