/*
 * Builds and posts the app's find-device notifications. buildFindNotification returns an ongoing
 * notification that does not cancel on tap and reopens FindDeviceActivity with the given extras.
 * When the beacon's photo URL loads, that photo becomes the large icon; the caller must post the
 * notification itself. showNotification builds a simple auto-cancelling notification with
 * caller-supplied content and delete intents and posts it at once under id 1, so each call
 * replaces the one already shown under that id.
 */
package me.ixnobex.ui.activities.device.find.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

import me.ixnobex.NotiOneApp;
import me.ixnobex.R;
import me.ixnobex.services.network.model.Beacon;
import me.ixnobex.ui.activities.device.find.FindDeviceActivity;

public class FindDeviceNotifications {

	public static int baseId = 100;

	/**
	 * Builds the ongoing find notification; the device photo, if it can be loaded, is used as the large icon.
	 */
	public static Notification buildFindNotification(Context context, Bundle extras, Beacon did) {
		Intent resultIntent = new Intent(context, FindDeviceActivity.class);
		resultIntent.replaceExtras(extras);
		resultIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		// The request code is the current time cut down to an int, so calls made at different
		// moments usually get separate PendingIntents instead of one shared intent whose extras
		// FLAG_UPDATE_CURRENT would overwrite.
		PendingIntent pIntent = PendingIntent.getActivity(context, (int) System.currentTimeMillis(), resultIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		Bitmap largeIcon = null;

		// Any failure while parsing the URL, opening the stream or decoding leaves largeIcon null,
		// and the notification is built without a large icon. decodeStream also returns null for
		// data it cannot decode.
		try {
			if (did.getPhoto() != null) {
				URL url = new URL(did.getPhoto());
				InputStream in = url.openConnection().getInputStream();
				try {
					largeIcon = BitmapFactory.decodeStream(in);
				} finally {
					in.close();
				}
			}
		} catch (MalformedURLException ignore) {
		} catch (IOException ignore) {
		} catch (Exception ignore) {
		}

		Notification.Builder builder = new Notification.Builder(context).setContentTitle(
				NotiOneApp.appContext.getString(R.string.app_name))
				.setContentText(context.getResources().getString(R.string.find_device_find_me))
				.setAutoCancel(false)
				.setContentIntent(pIntent)
				.setLargeIcon(largeIcon)
				.setSmallIcon(R.drawable.n_green)
				.setOngoing(true);

		return builder.build();
	}

	public static void showNotification(PendingIntent contentIntent, PendingIntent deleteIntent, Context context, String title) {
		Notification.Builder builder = new Notification.Builder(context).setContentTitle(title)
				.setAutoCancel(true)
				.setContentIntent(contentIntent)
				.setSmallIcon(R.drawable.n_green)
				.setDeleteIntent(deleteIntent);
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.notify(1, builder.build());
	}
}
