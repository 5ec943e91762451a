/*
 * Static helpers for building notifications: a channel id that also registers the channel, a
 * builder set up on that channel, pending intents for an activity or a broadcast, and a call that
 * cancels all notifications. Builders must use getChannelId so the channel exists before anything
 * is posted on API 26 and later. clearAll goes through the application context, so no caller
 * context is needed.
 */
package me.ixnobex.ui.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import me.ixnobex.NotiOneApp;
import me.ixnobex.R;
import me.ixnobex.firebase.dispatch.IdentifiedNotification;

public class NotificationHelper {

    public static final String CHANNEL_ID = "notifications";

    /**
     * API 26 and later post only into an existing channel; creating an existing one again changes
     * nothing.
     */
    public static String getChannelId(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, context.getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH));
        }
        return CHANNEL_ID;
    }

    /**
     * Auto-cancel removes the notification from the shade once the user taps it.
     */
    public static NotificationCompat.Builder createBuilder(Context context) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, getChannelId(context))
                .setSmallIcon(R.drawable.n_green);

        builder.setAutoCancel(true);

        return builder;
    }

    /**
     * Single-top lets an activity already on top receive the intent instead of starting a second
     * copy.
     */
    public static PendingIntent createActivityPendingIntent(Context context, Bundle extras, Class<?> cls) {
        Intent intent = new Intent(context, cls);
        intent.replaceExtras(extras);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // A time-based request code keeps each pending intent distinct, so FLAG_UPDATE_CURRENT
        // does not overwrite the extras of an earlier one; two calls in the same millisecond still
        // share a code.
        return PendingIntent.getActivity(
                context, (int) System.currentTimeMillis(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Sets the flag on the caller's own intent object.
     */
    public static PendingIntent createBroadcastPendingIntent(Context context, Intent intent) {
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // With request code 0, matching intents share one PendingIntent, and FLAG_UPDATE_CURRENT
        // replaces its extras with the newest ones.
        return PendingIntent.getBroadcast(
                context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public static void clearAll() {
        NotificationManager notificationManager = (NotificationManager) NotiOneApp.appContext.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
    }

    /**
     * Lets a handler report back when a notification arrives and when it is dismissed.
     */
    public interface NotificationCallback {
        void onNotificationReceived(IdentifiedNotification extras);
        void onNotificationDismissed();
    }
}
