/*
 * Turns a beacon push payload into an avatar notification that opens DeviceListActivity. show
 * builds the notification data from the payload, keyed by the beacon id and using the text chosen
 * by buildText. It packs the app view and beacon id into extras and hands those to
 * NotificationWithAvatar. That class loads the icon and passes the finished notification to the
 * callback.
 */
package me.ixnobex.ui.notification.handlers;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.Date;

import me.ixnobex.NotiOneApp;
import me.ixnobex.R;
import me.ixnobex.firebase.dispatch.handler.NotificationHandler;
import me.ixnobex.firebase.push.model.BeaconNotificationPayload;
import me.ixnobex.services.network.model.BeaconType;
import me.ixnobex.ui.activities.device.list.DeviceListActivity;
import me.ixnobex.ui.activities.device.list.intent.ListIntentHandler;
import me.ixnobex.ui.notification.NotificationData;
import me.ixnobex.ui.notification.NotificationHelper;
import me.ixnobex.ui.notification.kinds.NotificationWithAvatar;
import me.ixnobex.utils.Logger;

public class DevicePushHandler extends NotificationHandler<BeaconNotificationPayload> {

    @Override
    public void show(BeaconNotificationPayload data, Context context, NotificationHelper.NotificationCallback callback) {
        NotificationWithAvatar avatarNotification = new NotificationWithAvatar();
        // The beacon id doubles as the notification id, so each beacon gets its own notification
        // slot.
        NotificationData notificationData = new NotificationData(data.getTitle(), buildText(data), data.getBeaconInfo().getBeaconId(), data.getIconUrl(), BeaconType.getFromValue(data.getBeaconInfo().getBeaconType()), data.getAppView(), true);
        // The priority field carries a drawable id: NotificationWithAvatar puts it on the close
        // button image.
        notificationData.setPriority(R.drawable.close_icon);
        Logger.debug("GCM  type " + data.getPushType());
        Bundle extras = new Bundle();
        extras.putInt(ListIntentHandler.EXTRA_APP_VIEW, data.getAppView());
        // The beacon id is stored under both the beacon key and the notification key, matching the
        // notification id used in the data above.
        extras.putInt(ListIntentHandler.EXTRA_BEACON_ID, data.getBeaconInfo().getBeaconId());
        extras.putInt(ListIntentHandler.EXTRA_NOTIFICATION_ID, data.getBeaconInfo().getBeaconId());
        Intent intent = new Intent(context, DeviceListActivity.class);
        intent.putExtras(extras);
        intent.setAction("" + new Date().getTime());
        avatarNotification.setTargetClass(DeviceListActivity.class);
        avatarNotification.handleAction(context, intent.getExtras(), notificationData, callback);
    }

    private String buildText(BeaconNotificationPayload data) {
        String text = data.getText();
        // Only the pair push type 0 with app view 2 swaps in the localized found text; for
        // example, push type 0 with app view 1 keeps the payload's own text.
        if (data.getPushType() == 0 && data.getAppView() == 2) {
            text = NotiOneApp.appContext.getResources().getString(R.string.notification_found_server_text);
        }
        return text;
    }
}
