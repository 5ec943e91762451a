/*
 * Builds plain text notifications in three ways. showFindDeviceNotification targets
 * FindDeviceActivity with the caller's extras and hands the result to a callback when one is
 * given, or posts it otherwise. showNotificationWithIntent wraps a caller's intent and always
 * posts. showNotificationWithActions takes ready-made tap and delete PendingIntents. All three use
 * the app's channel, the green small icon and auto-cancel.
 */
package me.ixnobex.ui.notification.kinds;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import me.ixnobex.R;
import me.ixnobex.firebase.dispatch.IdentifiedNotification;
import me.ixnobex.ui.activities.device.find.FindDeviceActivity;
import me.ixnobex.ui.notification.NotificationData;
import me.ixnobex.ui.notification.NotificationFactory;
import me.ixnobex.ui.notification.NotificationHelper;

public class StandardNotification extends NotificationFactory {

    public void showFindDeviceNotification(Context context, Bundle extras, NotificationData notificationData, NotificationHelper.NotificationCallback callback) {
        Intent intent = new Intent(context, FindDeviceActivity.class);
        // The caller's bundle becomes the intent's extras; SINGLE_TOP delivers the intent to an
        // existing FindDeviceActivity on top of the stack instead of starting another.
        intent.replaceExtras(extras);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // The request code is the current time in milliseconds cut to an int, so calls made at
        // different times get distinct PendingIntents rather than FLAG_UPDATE_CURRENT overwriting
        // the extras of an earlier one.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, (int) System.currentTimeMillis(),
                intent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, NotificationHelper.getChannelId(context))
                .setContentTitle(notificationData.getTitle())
                .setContentText(notificationData.getMessage()).setAutoCancel(true)
                .setContentIntent(pendingIntent).setSmallIcon(R.drawable.n_green).setOngoing(false);
        // With a callback the caller decides how to show the notification; without one it is
        // posted under its own id.
        if (callback != null){
            callback.onNotificationReceived(new IdentifiedNotification(notificationData.getNotificationId(), builder.build()));
        }else {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.notify(notificationData.getNotificationId(), builder.build());
        }
    }

    public void showNotificationWithIntent(Context context, NotificationData notificationData, Intent intent) {
        // The request code is taken from the clock, as in showFindDeviceNotification, so each
        // call's tap target keeps its own extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, (int) System.currentTimeMillis(),
                intent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, NotificationHelper.getChannelId(context))
                .setContentTitle(notificationData.getTitle())
                .setContentText(notificationData.getMessage()).setAutoCancel(true)
                .setContentIntent(pendingIntent).setSmallIcon(R.drawable.n_green).setOngoing(false);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(notificationData.getNotificationId(), builder.build());
    }

    public void showNotificationWithActions(Context context, NotificationData notificationData, PendingIntent intent, PendingIntent deleteIntent) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, NotificationHelper.getChannelId(context))
                .setContentTitle(notificationData.getTitle())
                .setContentText(notificationData.getMessage()).setAutoCancel(true)
                .setContentIntent(intent).setDeleteIntent(deleteIntent).setSmallIcon(R.drawable.n_green).setOngoing(false);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(notificationData.getNotificationId(), builder.build());
    }
}
