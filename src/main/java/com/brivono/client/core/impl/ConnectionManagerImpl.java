package com.brivono.client.core.impl;

import android.content.Context;

import com.brivono.client.core.api.ConnectionManager;
import com.brivono.client.core.api.LocationApi;

/**
 * Connection to the location services. While at least one manager is connected,
 * {@link LocationApi#locationClient} answers from Android's LocationManager.
 */
public class ConnectionManagerImpl implements ConnectionManager {

    /**
     * Number of connected managers; the location client is dropped when the last one disconnects.
     */
    private static int connectedCount;

    private final Context context;
    private boolean connected;

    public ConnectionManagerImpl(Context context) {
        this.context = context;
    }

    @Override
    public void connect() {
        synchronized (ConnectionManagerImpl.class) {
            if (!connected) {
                connected = true;
                if (connectedCount++ == 0) {
                    LocationApi.locationClient = new LocationClientImpl(context.getApplicationContext());
                }
            }
        }
    }

    @Override
    public void disconnect() {
        synchronized (ConnectionManagerImpl.class) {
            if (connected) {
                connected = false;
                if (--connectedCount == 0) {
                    LocationApi.locationClient = null;
                }
            }
        }
    }

    @Override
    public boolean isConnected() {
        return connected;
    }
}
