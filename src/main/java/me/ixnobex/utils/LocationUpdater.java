/*
 * Turns GPS and network location updates on and off through the system location manager, using
 * listeners that ignore every callback. A static flag guards against starting or stopping twice
 * and is shared by all instances, while the manager and both listeners belong to each instance.
 * The manager is created lazily on the first start.
 */
package me.ixnobex.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;

import me.ixnobex.NotiOneApp;

public class LocationUpdater {

	LocationListener gpsListener = new LocationListener() {
		@Override
		public void onLocationChanged(Location location) {

		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
		}

		@Override
		public void onProviderEnabled(String provider) {
		}

		@Override
		public void onProviderDisabled(String provider) {
		}
	};

	LocationListener networkListener = new LocationListener() {
		@Override
		public void onLocationChanged(Location location) {

		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
		}

		@Override
		public void onProviderEnabled(String provider) {
		}

		@Override
		public void onProviderDisabled(String provider) {
		}
	};

	private LocationManager locationManager;
	private static boolean locationActive = false;

	public void initLocationManager() {
		locationManager = (LocationManager) NotiOneApp.appContext.getSystemService(Context.LOCATION_SERVICE);
	}

	public void startLocationUpdates() {

		if (!isLocationActive()) {

			if (locationManager == null) initLocationManager();

			// Either fine or coarse permission is enough. Without either, nothing is requested and
			// the flag stays false.
			if (ActivityCompat.checkSelfPermission(NotiOneApp.appContext, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
					|| ActivityCompat.checkSelfPermission(NotiOneApp.appContext, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

				// Each provider is used only if the device has it and it is enabled; a minimum
				// time and distance of 0 ask for every available fix.
				if (locationManager.getAllProviders().contains(LocationManager.GPS_PROVIDER) && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
					locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, gpsListener);
				}
				if (locationManager.getAllProviders().contains(LocationManager.NETWORK_PROVIDER) && locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
					locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, networkListener);
				}

				// Set once permission is held, even when neither provider was enabled and no
				// listener was registered.
				setLocationActive(true);

			}

		}

	}

	public void stopLocationUpdates() {

		if (isLocationActive()) {

			if (locationManager != null) {
				// If permission is gone by this point, the listeners stay registered and the flag
				// stays true.
				if (ActivityCompat.checkSelfPermission(NotiOneApp.appContext, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
						|| ActivityCompat.checkSelfPermission(NotiOneApp.appContext, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

					locationManager.removeUpdates(gpsListener);
					locationManager.removeUpdates(networkListener);

					setLocationActive(false);
				}
			}

		}

	}

	public static boolean isLocationActive() {
		return locationActive;
	}

	public static void setLocationActive(boolean active) {
		LocationUpdater.locationActive = active;
	}


}
