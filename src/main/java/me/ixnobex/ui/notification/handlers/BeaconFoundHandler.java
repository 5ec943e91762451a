/*
 * Shows a plain "found" notification for a beacon. handle builds the title and text from string
 * resources plus the beacon's photo and type, and StandardNotification turns them into a
 * notification that opens FindDeviceActivity with the given extras. dispatch is empty, so handle
 * is the only path that produces anything.
 */
package me.ixnobex.ui.notification.handlers;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import me.ixnobex.R;
import me.ixnobex.services.network.model.Beacon;
import me.ixnobex.ui.notification.NotificationData;
import me.ixnobex.ui.notification.NotificationFactory;
import me.ixnobex.ui.notification.NotificationHelper;
import me.ixnobex.ui.notification.NotificationIntentHandler;
import me.ixnobex.ui.notification.NotificationType;
import me.ixnobex.ui.notification.kinds.StandardNotification;

public class BeaconFoundHandler extends NotificationFactory implements NotificationIntentHandler {

    @Override
    public void handle(Context context, Bundle data, Beacon beacon, NotificationHelper.NotificationCallback callback) {
        // Every call uses the NOTIFICATION_FOUND_BEACON id, which FoundBeaconHandler also returns,
        // so both handlers' notifications share one id.
        NotificationData notificationData = new NotificationData("Finder", context.getResources().getString(R.string.notification_found), getNotificationId(), beacon.getPhoto(), beacon.getType(), -1, true);
        new StandardNotification().showFindDeviceNotification(context, data, notificationData, callback);
    }

    @Override
    public int getNotificationId() {
        return NotificationType.NOTIFICATION_FOUND_BEACON.getNotificationId();
    }

    @Override
    public void dispatch(Context context, Intent intent) {
    }

}
