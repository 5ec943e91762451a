package com.brivono.client.core.api;

import android.content.Context;

import com.brivono.client.core.impl.ConnectionManagerImpl;

/**
 * Connection API.
 * 
 */
public interface ConnectionManager {
    /**
     * Establishes connection to the location services.
     */
    void connect();

    /**
     * Disconnects from the location services.
     */
    void disconnect();

    /**
     * Retrieves whether connection to the location services is active.
     *
     * @return <code>true</code> if connected already, <code>false</code> otherwise.
     */
    boolean isConnected();

    /**
     * Connection manager factory.
     *
     */
    public final static class Factory {
        /**
         * The factory keeps this context for every manager it creates.
         */
        private final Context context;

        /**
         * Constructs the factory.
         *
         * @param context Application context.
         */
        public Factory(Context context) {
            this.context = context;
        }

        /**
         * Creates connection manager instance.
         *
         * @return Connection manager.
         */
        public ConnectionManager create() {
            // Each call builds a new ConnectionManagerImpl rather than returning a cached one.
            return new ConnectionManagerImpl(context);
        }
    }
}
