/*
 * Broadcast receiver for a notification tap. It opens the URL in the "link" extra in a viewer in a
 * new task, then, if a "notificationId" extra is present, collapses system dialogs and cancels
 * that notification.
 */
package me.ixnobex.ui.notification;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import me.ixnobex.NotiOneApp;
import me.ixnobex.utils.Logger;

public class NotificationWithLinkReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) return;

        Bundle extras = intent.getExtras();
        // Without extras there is no link or id, so nothing is done.
        if (extras == null) return;

        // Parse or launch failures, such as no app to view the link, are logged, and the
        // cancellation below still runs.
        try {
            // A missing link, or one explicitly mapped to null, yields the empty default and is
            // skipped.
            String link = extras.getString("link", "");
            if (link.length() > 0) {
                Uri uri = Uri.parse(link);
                Intent viewIntent = new Intent(Intent.ACTION_VIEW);
                // NEW_TASK is required because the activity is started from a receiver context
                // rather than from an activity.
                viewIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                viewIntent.setData(uri);
                context.startActivity(viewIntent);
            }
        }catch (Exception e) {
            Logger.logException(e);
        }

        if (intent.hasExtra("notificationId")) {
            Intent it = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
            context.sendBroadcast(it);

            NotificationManager nm = (NotificationManager)NotiOneApp.appContext.getSystemService(Context.NOTIFICATION_SERVICE);
            // Falls back to id 0 if the extra is absent or not an int.
            nm.cancel(extras.getInt("notificationId", 0));
        }
    }
}
