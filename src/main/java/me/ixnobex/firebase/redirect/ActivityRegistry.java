/*
 * Maps the numeric ids 1, 2 and 3 to the battery tutorial, device profile and find-device
 * activities, the same numbers that BeaconRedirect uses.
 */
package me.ixnobex.firebase.redirect;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import me.ixnobex.ui.activities.device.find.FindDeviceActivity;
import me.ixnobex.ui.activities.device.info.tutorial.BatteryExchangeTutorialActivity;
import me.ixnobex.ui.activities.device.profile.DeviceProfileActivity;

public class ActivityRegistry {

    private static Map<Integer, Class> activityMap = new HashMap<Integer, Class>();

    static {
        activityMap.put(1, BatteryExchangeTutorialActivity.class);
        activityMap.put(2, DeviceProfileActivity.class);
        activityMap.put(3, FindDeviceActivity.class);
        // Wrapped after filling, so any later put call throws UnsupportedOperationException.
        activityMap = Collections.unmodifiableMap(activityMap);
    }

    public static Class<?> getActivityClass(int id) {
        // Returns null for an unmapped id such as 4.
        return activityMap.get(id);
    }

}
