package com.brivono.client.core.api;

import android.location.Location;

/**
 * A single-method interface, so a lambda can implement it.
 */
public interface LocationUpdateListener {
    /**
     * Called when the location has changed.
     *
     * @param location The new location, as a Location object.
     */
    void onLocationChanged(Location location);
}
