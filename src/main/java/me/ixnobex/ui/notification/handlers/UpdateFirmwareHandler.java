/*
 * Posts a plain notification saying a device needing a firmware update was found. It uses the
 * update-firmware id and takes the intent given to dispatch as its tap target. handle does
 * nothing, so output comes only from dispatch, which posts through NotificationManager directly
 * instead of a callback.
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

public class UpdateFirmwareHandler extends NotificationFactory implements NotificationIntentHandler {

    @Override
    public void handle(Context context, Bundle data, Beacon beacon, NotificationHelper.NotificationCallback callback) {
    }

    @Override
    public int getNotificationId() {
        return NotificationType.NOTIFICATION_UPDATE_FIRMWARE.getNotificationId();
    }

    @Override
    public void dispatch(Context context, Intent intent) {
        StandardNotification standardNotification = new StandardNotification();
        NotificationData notificationData = new NotificationData("Finder", context.getResources().getString(R.string.notification_found_device_to_update),
                getNotificationId());
        // Reusing the fixed id means a newer update notice replaces the previous one instead of
        // stacking.
        standardNotification.showNotificationWithIntent(context, notificationData, intent);
    }
}
