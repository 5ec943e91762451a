package com.brivono.client.core.api;

import android.app.PendingIntent;
import android.location.Location;
import android.os.Looper;

import java.io.File;

/**
 * Location API.
 * 
 */
public interface LocationClient {
    /**
     * Requests location updates.
     *
     * @param request Client's location request.
     * @param onLocationListener Location listener.
     */
    void requestUpdates(LocationRequest2 request, LocationUpdateListener onLocationListener);

    /**
     * Requests location updates.
     *
     * @param request Client's location request.
     * @param onLocationListener Location listener.
     * @param thread Handler thread.
     */
    void requestUpdates(LocationRequest2 request, LocationUpdateListener onLocationListener, Looper thread);

    /**
     * Removes updates for the given listener.
     *
     * @param onLocationListener Location listener.
     */
    void requestUpdates(LocationUpdateListener onLocationListener);

    /**
     * Requests location updates.
     *
     * @param request Client's location request.
     * @param pendingIntent Client's intent.
     */
    void requestUpdates(LocationRequest2 request, PendingIntent pendingIntent);

    /**
     * Removes updates for the given intent.
     *
     * @param pendingIntent Client's intent.
     */
    void removeUpdates(PendingIntent pendingIntent);

    /**
     * Retrieves current location.
     *
     * @return Current location.
     */
    Location getLastLocation();

    /**
     * Support for mock location mode.
     *
     * @param mock Mock mode on/off.
     */
    void setMockMode(boolean mock);

    /**
     * Support for mock location mode.
     *
     * @param location Mock location.
     */
    void setMockLocation(Location location);

    /**
     * Sets mock trace file.
     *
     * @param traceFile Trace file.
     */
    void setMockTraceFile(File traceFile);
}
