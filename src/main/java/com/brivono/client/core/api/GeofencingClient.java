package com.brivono.client.core.api;

import android.app.PendingIntent;

import java.util.List;

/**
 * Geofencing API.
 */
public interface GeofencingClient {
    /**
     * Registers geofence entities.
     *
     * @param geofences Geofence entities to be registered.
     * @param pendingIntent Intent bound to the geofences.
     */
    void addGeofences(List<GeofenceRequest> geofences, PendingIntent pendingIntent);

    /**
     * Unregisters geofence entities by pending intent.
     *
     * @param pendingIntent Bounded pending-intent.
     */
    void removeGeofences(PendingIntent pendingIntent);

    /**
     * Unregisters geofence entities by ID.
     *
     * @param geofenceIds Geofence IDs.
     */
    void removeGeofencesById(List<String> geofenceIds);
}
