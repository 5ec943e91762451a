/*
 * Builds a big-picture notification from up to two downloaded images. The caller sets the image
 * link with handleLink and the tap intent with handleIntent, then handleAction loads the data's
 * subtitle URL through the shared avatar target. Each onLoaded stores a bitmap and either starts
 * the second load or calls showBigPicture. The result goes to the callback, with the first image
 * as the large icon and the second as the expanded picture.
 */
package me.ixnobex.ui.notification.kinds;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import me.ixnobex.NotiOneApp;
import me.ixnobex.R;
import me.ixnobex.firebase.dispatch.IdentifiedNotification;
import me.ixnobex.ui.notification.ExtraActionHandler;
import me.ixnobex.ui.notification.NotificationData;
import me.ixnobex.ui.notification.NotificationFactory;
import me.ixnobex.ui.notification.NotificationHelper;
import me.ixnobex.utils.avatar.AvatarLoader;
import me.ixnobex.utils.avatar.AvatarTarget;

public class NotificationWithImage extends NotificationFactory implements ExtraActionHandler, AvatarTarget.LoadCallback {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private Context context;
    private Intent targetIntent;
    private Bundle bundle;
    /**
     * Per instance, so each call keeps its own data and callback.
     */
    private NotificationData data;
    /**
     * Unlike NotificationWithAvatar, the callback is kept per instance rather than in a static
     * field.
     */
    private NotificationHelper.NotificationCallback listener;
    private Bitmap firstBitmap;
    private Bitmap secondBitmap;
    private String imageUrl;

    @Override
    public void handleAction(Context context, Bundle bundle, NotificationData data, NotificationHelper.NotificationCallback listener) {
        this.context = context;
        this.bundle = bundle;
        this.data = data;
        this.listener = listener;
        NotiOneApp.getDataStore();
        AvatarLoader.getSharedTarget();
        AvatarTarget.setCallback(this);
        // With an empty subtitle no load starts, so onLoaded never runs and no notification is
        // produced.
        if (data.getSubtitle() != null && data.getSubtitle().length() > 0) {
            loadImageUrl(data.getSubtitle());
        }
    }

    private void loadImageUrl(final String imageUrl) {
        // Posted to the main looper because Picasso's into() must run on the main thread.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                RequestCreator request = Picasso.with(NotiOneApp.appContext).load(imageUrl);
                NotiOneApp.getDataStore();
                request.into(AvatarLoader.getSharedTarget());
            }
        });
    }

    public void showBigPicture(Bitmap avatar, Bitmap icon) {
        NotificationCompat.BigPictureStyle style = new NotificationCompat.BigPictureStyle();
        // Without a second image the style carries no picture, and only the large icon and text
        // show.
        if (icon != null) {
            style.bigPicture(icon).build();
        }
        Uri soundUri = Uri.parse("android.resource://" + NotiOneApp.appContext.getPackageName() + "/" + R.raw.beep);
        // Both the tap and the check action fire the same broadcast, so targetIntent must be set
        // before the images finish loading.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, NotificationHelper.getChannelId(context)).setSmallIcon(R.drawable.n_green).setContentTitle(data.getTitle())
                .setContentText(data.getMessage()).setStyle(style).setSound(soundUri).setDefaults(2).setLargeIcon(avatar)
                .setContentIntent(NotificationHelper.createBroadcastPendingIntent(context, targetIntent))
                .addAction(0, NotiOneApp.appContext.getResources().getString(R.string.notification_check), NotificationHelper.createBroadcastPendingIntent(context, targetIntent));
        if (listener != null) {
            listener.onNotificationReceived(new IdentifiedNotification(data.getNotificationId(), builder.build()));
        }
    }

    @Override
    public void handleIntent(Intent intent) {
        targetIntent = intent;
    }

    @Override
    public void handleLink(String link) {
        imageUrl = link;
    }

    @Override
    public void onLoaded(Bitmap avatar) {
        // The first bitmap comes from the notification data, the second one from the image link.
        if (firstBitmap == null) {
            firstBitmap = avatar;
        } else if (secondBitmap == null) {
            secondBitmap = avatar;
        }
        if (imageUrl.length() > 0 && secondBitmap == null) {
            loadImageUrl(imageUrl);
        } else {
            showBigPicture(firstBitmap, secondBitmap);
        }
    }

    @Override
    public void onFailed() {

    }
}
