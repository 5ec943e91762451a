/*
 * Holds a location and its source, starting from a placeholder whose sentinel values let isEmpty
 * tell that no real fix has been stored.
 */
package me.ixnobex.sdk.location.best;

import android.annotation.TargetApi;
import android.location.Location;
import android.location.LocationManager;

import me.ixnobex.sdk.scan.ScanSource;
import me.ixnobex.sdk.util.DeviceInfo;

public class LocationResult {
	Location location;
	ScanSource providerType;
	
	public LocationResult() {
		clear();
	}
	
	public Location getLocation() {
		return location;
	}
	
	public void setLocation(Location location) {
		this.location = location;
	}
	
	public ScanSource getProviderType() {
		return providerType;
	}
	
	public void setProviderType(ScanSource providerType) {
		this.providerType = providerType;
	}

    @TargetApi(17)
	public void clear() {
		location = new Location(LocationManager.NETWORK_PROVIDER);
		location.setTime(Long.MAX_VALUE);
        // Legacy devices skip elapsed nanos, and isEmpty ignores that field for them.
        if (!DeviceInfo.isLegacyApi()) {
            location.setElapsedRealtimeNanos(Long.MAX_VALUE);
        }
		location.setAccuracy(Float.MAX_VALUE);
		providerType = ScanSource.UNKNOWN;
	}
	
	@TargetApi(17)
	public boolean isEmpty() {
		// Empty means null or all placeholder values set by clear still in place.
		return location == null ||
               (
                        location.getAccuracy() == Float.MAX_VALUE &&
                        location.getTime() == Long.MAX_VALUE &&
                        (DeviceInfo.isLegacyApi() || location.getElapsedRealtimeNanos() == Long.MAX_VALUE)
                );
	}
	
	@Override
	public String toString() {
		return "location " + location + " provider " + providerType;
	}
}
