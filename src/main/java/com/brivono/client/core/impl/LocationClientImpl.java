package com.brivono.client.core.impl;

import android.app.PendingIntent;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import com.brivono.client.core.api.LocationClient;
import com.brivono.client.core.api.LocationRequest2;
import com.brivono.client.core.api.LocationUpdateListener;

import java.io.File;
import java.util.concurrent.TimeUnit;

/**
 * Location API on Android's LocationManager.
 */
class LocationClientImpl implements LocationClient {

    /**
     * Fixes younger than this compete on accuracy; older ones only count when there is no recent
     * one.
     */
    private static final long RECENT_MILLIS = TimeUnit.MINUTES.toMillis(1);

    private final LocationManager locationManager;

    LocationClientImpl(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    @Override
    public void requestUpdates(LocationRequest2 request, LocationUpdateListener onLocationListener) {
        throw new RuntimeException("Sorry, not yet implemented");
    }

    @Override
    public void requestUpdates(LocationRequest2 request, LocationUpdateListener onLocationListener, Looper thread) {
        throw new RuntimeException("Sorry, not yet implemented");
    }

    @Override
    public void requestUpdates(LocationUpdateListener onLocationListener) {
        throw new RuntimeException("Sorry, not yet implemented");
    }

    @Override
    public void requestUpdates(LocationRequest2 request, PendingIntent pendingIntent) {
        throw new RuntimeException("Sorry, not yet implemented");
    }

    @Override
    public void removeUpdates(PendingIntent pendingIntent) {
        throw new RuntimeException("Sorry, not yet implemented");
    }

    /**
     * The most accurate recent last-known fix of all providers, else the newest older one, else
     * null. Throws SecurityException without a location permission.
     */
    @Override
    public Location getLastLocation() {
        long recentSince = SystemClock.elapsedRealtime() - RECENT_MILLIS;
        Location best = null;
        boolean bestIsRecent = false;
        for (String provider : locationManager.getAllProviders()) {
            Location location = locationManager.getLastKnownLocation(provider);
            if (location == null) {
                continue;
            }
            long time = TimeUnit.NANOSECONDS.toMillis(location.getElapsedRealtimeNanos());
            boolean recent = time > recentSince;
            if (best == null
                    || (recent && (!bestIsRecent || location.getAccuracy() < best.getAccuracy()))
                    || (!recent && !bestIsRecent && location.getElapsedRealtimeNanos() > best.getElapsedRealtimeNanos())) {
                best = location;
                bestIsRecent = recent;
            }
        }
        return best;
    }

    @Override
    public void setMockMode(boolean mock) {
        throw new RuntimeException("Sorry, not yet implemented");
    }

    @Override
    public void setMockLocation(Location location) {
        throw new RuntimeException("Sorry, not yet implemented");
    }

    @Override
    public void setMockTraceFile(File traceFile) {
        throw new RuntimeException("Sorry, not yet implemented");
    }
}
