package com.brivono.client.core.api;

/**
 * Holds the location and geofencing API instances.
 * 
 */
public class LocationApi {
	/**
	 * Location API instance.
	 */
	public static LocationClient locationClient;

	/**
	 * Geofencing API instance.
	 */
	public static GeofencingClient geofencingClient;
}
