/*
 * Turns push payloads into system notifications. notifyBeacon parses the data by type code and
 * passes any result to NotificationDispatcher with this object as the callback, and the callback
 * posts the built notification to the NotificationManager.
 */
package me.ixnobex.firebase.redirect;

import android.app.NotificationManager;
import android.content.Context;

import me.ixnobex.firebase.push.PushDataParser;
import me.ixnobex.firebase.dispatch.IdentifiedNotification;
import me.ixnobex.firebase.dispatch.NotificationDispatcher;
import me.ixnobex.ui.notification.NotificationHelper;
import me.ixnobex.utils.Logger;

public class FirebaseNotifier implements NotificationHelper.NotificationCallback {

    private Context context;
    private NotificationManager notificationManager;

    public FirebaseNotifier(Context context) {
        this.context = context;
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public void notifyBeacon(long typeCode, String data) {
        final Object notification =  PushDataParser.parseByType(typeCode, data);
        // A null parse result is dropped without dispatching.
        if (notification != null) {
            NotificationDispatcher.dispatch(notification, context, this);
        }
    }

    @Override
    public void onNotificationReceived(IdentifiedNotification notification) {
        if (notification != null) {
            Logger.debug("GCM NOTIFY:  " + notification.getId());
            // Posting under the same id replaces a notification already shown with that id.
            notificationManager.notify(notification.getId(), notification.getNotification());
        }
    }

    @Override
    public void onNotificationDismissed() {

    }
}
