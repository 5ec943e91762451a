/*
 * Builds the avatar-layout variant of the found-beacon notification, with a "Finder" title, the
 * found text, the beacon's photo and type, and FindDeviceActivity as the tap target with the given
 * extras. It shares NOTIFICATION_FOUND_BEACON with BeaconFoundHandler, which shows the same
 * message as a plain notification.
 */
package me.ixnobex.ui.notification.handlers;

import android.content.Context;
import android.os.Bundle;

import me.ixnobex.R;
import me.ixnobex.services.network.model.Beacon;
import me.ixnobex.ui.activities.device.find.FindDeviceActivity;
import me.ixnobex.ui.notification.BeaconNotificationHandler;
import me.ixnobex.ui.notification.NotificationData;
import me.ixnobex.ui.notification.NotificationFactory;
import me.ixnobex.ui.notification.NotificationHelper;
import me.ixnobex.ui.notification.NotificationType;
import me.ixnobex.ui.notification.kinds.NotificationWithAvatar;

public class FoundBeaconHandler extends NotificationFactory implements BeaconNotificationHandler {

    @Override
    public void handle(Context context, Bundle data, Beacon beacon, NotificationHelper.NotificationCallback callback) {
        NotificationWithAvatar avatarNotification = new NotificationWithAvatar();
        NotificationData notificationData = new NotificationData("Finder", context.getResources().getString(R.string.notification_found), getNotificationId(),
                beacon.getPhoto(), beacon.getType(), -1, true);
        notificationData.setPriority(R.drawable.close_icon);
        // The target class must be set before handleAction, because buildRemoteViews reads it when
        // the avatar is ready; without it and without a target intent, no tap action is attached.
        avatarNotification.setTargetClass(FindDeviceActivity.class);
        avatarNotification.handleAction(context, data, notificationData, callback);
    }

    @Override
    public int getNotificationId() {
        return NotificationType.NOTIFICATION_FOUND_BEACON.getNotificationId();
    }
}
