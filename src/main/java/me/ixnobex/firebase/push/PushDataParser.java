/*
 * Turns push JSON into payload objects with a shared Gson instance, either by a numeric push type
 * looked up in typeRegistry or by an explicit target class.
 */
package me.ixnobex.firebase.push;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import me.ixnobex.firebase.push.model.BeaconNotificationPayload;
import me.ixnobex.firebase.push.model.LinkNotificationPayload;
import me.ixnobex.firebase.push.model.NotificationPayload;

public class PushDataParser {
    private static Gson gson = new GsonBuilder().create();
    // Maps push notification types to their payload classes.
    private static Map<Long, Class> typeRegistry = new HashMap<Long, Class>();

    static {
        typeRegistry.put(1l, BeaconNotificationPayload.class);
        typeRegistry.put(2l, LinkNotificationPayload.class);
        // Type 4 deserializes into the same class as type 1, so both reach DevicePushHandler in
        // NotificationDispatcher.
        typeRegistry.put(4l, BeaconNotificationPayload.class);
        typeRegistry.put(5l, NotificationPayload.class);
        typeRegistry = Collections.unmodifiableMap(typeRegistry);
    }

    public static Object parseByType(long type, String json) {
        // Types 3 and anything above 5 have no entry, so clazz is null for them.
        Class clazz = typeRegistry.get(type);
        return gson.fromJson(json, clazz);
    }

    public static Object parseAs(String json, Class clazz) {
        if(gson != null) {
            return gson.fromJson(json, clazz);
        }
        else
        {
            return null;
        }
    }
}
