/*
 * Reacts to a phone-found broadcast by passing an intent for the device list screen to the handler
 * the notification factory returns for the phone-was-found type.
 */
package me.ixnobex.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import me.ixnobex.ui.activities.device.list.DeviceListActivity;
import me.ixnobex.ui.notification.NotificationFactory;
import me.ixnobex.ui.notification.NotificationType;
import me.ixnobex.ui.notification.NotificationIntentHandler;

public class PhoneHasBeenFoundReceiver extends BroadcastReceiver
{
    @Override
    public void onReceive(Context context, Intent intent)
    {
        NotificationIntentHandler handler = (NotificationIntentHandler) NotificationFactory.createHandler(NotificationType.NOTIFICATION_PHONE_WAS_FOUND);

        Intent deviceListActivityIntent = new Intent(context, DeviceListActivity.class);
        // SINGLE_TOP reuses the device list activity if it is already on top instead of stacking a
        // new copy.
        deviceListActivityIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        handler.dispatch(context, deviceListActivityIntent);
    }
}
