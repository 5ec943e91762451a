/*
 * Reads the extras of an Intent that opens the device list, decides whether it names a beacon,
 * cancels the related notification and opens the screen registered for the requested view with
 * that beacon. hasBeaconExtras is the quick check, and deliverBeaconFromIntent resolves the ID
 * against a loaded device list.
 */
package me.ixnobex.ui.activities.device.list.intent;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.List;

import me.ixnobex.NotiOneApp;
import me.ixnobex.firebase.redirect.ActivityRegistry;
import me.ixnobex.services.network.model.Beacon;
import me.ixnobex.ui.activities.ActivityView;

public class ListIntentHandler {

    public static String EXTRA_BEACON_ID = "beaconId";

    public static String EXTRA_APP_VIEW = "appView";

    public static String EXTRA_NOTIFICATION_ID = "notificationId";

    /**
     * Returns true only when the app view and a non-zero beacon ID are both present. Otherwise, if
     * there are any extras, it cancels the notification right away, and a missing ID is read as 0
     * by Bundle.getInt.
     */
    public static boolean hasBeaconExtras(Intent intent) {
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if ((extras != null) && intent.hasExtra(EXTRA_APP_VIEW) && intent.hasExtra(EXTRA_BEACON_ID) && extras.getInt(EXTRA_BEACON_ID) != 0) return true;
            else if (extras != null) {
                cancelNotification(extras.getInt(EXTRA_NOTIFICATION_ID));
            }
        }
        return false;
    }

    public static boolean deliverBeaconFromIntent(ActivityView activityView,Intent intent,List<Beacon> deviceList){
        Bundle extras = intent.getExtras();
        if ((extras != null)) {
            // Without an app view nothing is cancelled or opened, even when a notification ID is
            // present.
            if (intent.hasExtra(EXTRA_APP_VIEW)) {
                int appView = extras.getInt(EXTRA_APP_VIEW);
                if(intent.hasExtra(EXTRA_NOTIFICATION_ID)){
                    cancelNotification(extras.getInt(EXTRA_NOTIFICATION_ID));
                }
                if(intent.hasExtra(EXTRA_BEACON_ID)) {
                    // An ID absent from the list, such as one not loaded yet, leaves the result
                    // false and opens nothing.
                    Beacon device = findBeaconById(deviceList, extras.getInt(EXTRA_BEACON_ID));
                    if (device != null) {
                        device.setOfflineData(false);
                        activityView.startActivityWithData(ActivityRegistry.getActivityClass(appView), device);
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private static void cancelNotification(int notificationId){
        NotificationManager notificationManager = (NotificationManager) NotiOneApp.appContext.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(notificationId);
    }

    /**
     * Linear scan that returns the first device with a matching ID, or null.
     */
    private static Beacon findBeaconById(List<Beacon> deviceList, int id) {
        for (Beacon device : deviceList) {
            if (device.getId() == id) return device;
        }
        return null;
    }
}
