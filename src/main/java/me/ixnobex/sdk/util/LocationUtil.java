package me.ixnobex.sdk.util;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.provider.Settings;

public class LocationUtil {

    /**
     * Which location providers are switched on, e.g. "gps: true, network: false".
     */
    public static String getLocationStatus(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) {
            return "no location service";
        }
        return "gps: " + locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                + ", network: " + locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /**
     * From API 18 the fix itself tells whether it came from a mock provider; before that, the
     * "allow mock locations" developer setting is the only hint.
     */
    public static boolean isMockLocation(Context context, Location location) {
        if (Build.VERSION.SDK_INT >= 18) {
            return location.isFromMockProvider();
        }
        return !"0".equals(Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ALLOW_MOCK_LOCATION));
    }
}
