/*
 * Builds the find-me alarm notification for a beacon, using the beacon's name as title, the
 * find-me text, and its photo and type for the avatar. NotificationWithAvatar renders it with
 * FindDeviceActivity as the tap target and gives the result to the callback. Because the id is
 * NOTIFICATION_FINDME_ALARM, that renderer leaves out its beep sound and vibration.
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

public class FindMeHandler extends NotificationFactory implements BeaconNotificationHandler {

    @Override
    public void handle(Context context, Bundle data, Beacon beacon, NotificationHelper.NotificationCallback callback) {
        NotificationWithAvatar avatarNotification = new NotificationWithAvatar();
        NotificationData notificationData = new NotificationData(beacon.getName(),
                context.getResources().getString(R.string.find_device_find_me), getNotificationId(), beacon.getPhoto(),
                beacon.getType(), -1, true);
        // The priority field holds the close button drawable, not a priority level.
        notificationData.setPriority(R.drawable.close_icon);

        avatarNotification.setTargetClass(FindDeviceActivity.class);
        avatarNotification.handleAction(context, data, notificationData, callback);
    }

    @Override
    public int getNotificationId() {
        return NotificationType.NOTIFICATION_FINDME_ALARM.getNotificationId();
    }

}
