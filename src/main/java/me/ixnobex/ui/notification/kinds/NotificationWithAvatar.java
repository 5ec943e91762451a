/*
 * Builds custom-layout notifications showing an avatar and a close button. handleAction stores the
 * context, extras, data and callback in fields and registers itself for avatar load results. It
 * then either asks Picasso to load the data's subtitle as a URL or decodes the beacon type's
 * built-in avatar. onLoaded and onFailed call showNotification, which builds the RemoteViews and
 * hands the notification to the callback instead of posting it. ButtonReceiver cancels a
 * notification when its close button is tapped.
 */
package me.ixnobex.ui.notification.kinds;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import me.ixnobex.NotiOneApp;
import me.ixnobex.R;
import me.ixnobex.firebase.dispatch.IdentifiedNotification;
import me.ixnobex.enums.BeaconRedirect;
import me.ixnobex.ui.notification.ExtraActionHandler;
import me.ixnobex.ui.notification.NotificationData;
import me.ixnobex.ui.notification.NotificationFactory;
import me.ixnobex.ui.notification.NotificationHelper;
import me.ixnobex.ui.notification.NotificationType;
import me.ixnobex.utils.avatar.AvatarLoader;
import me.ixnobex.utils.avatar.AvatarTarget;
import me.ixnobex.utils.views.CircleBitmapMaker;

public class NotificationWithAvatar extends NotificationFactory implements ExtraActionHandler, AvatarTarget.LoadCallback {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private CircleBitmapMaker transformer;
    private Class<?> targetClass;
    private Context context;
    private Intent targetIntent;
    private Bundle bundle;
    private NotificationData data;
    /**
     * Static so that ButtonReceiver, a static nested class, can report dismissals; each
     * handleAction call overwrites it, so only the latest caller hears of them.
     */
    private static NotificationHelper.NotificationCallback listener;

    public NotificationWithAvatar() {
        transformer = new CircleBitmapMaker(false);
    }

    @Override
    public void handleAction(Context context, Bundle bundle, NotificationData data, NotificationHelper.NotificationCallback callback) {
        this.context = context;
        this.bundle = bundle;
        this.data = data;
        NotificationWithAvatar.listener = callback;
        NotiOneApp.getDataStore();
        AvatarLoader.getSharedTarget();
        // This instance becomes the receiver of the shared avatar target's results, so the fields
        // set above must already be in place when onLoaded or onFailed runs.
        AvatarTarget.setCallback(this);

        // A blank or whitespace-only subtitle counts as no URL; if the subtitle is blank and the
        // source is null, nothing is built and the callback is never called.
        if (data.getSubtitle() != null && data.getSubtitle().trim().length() > 0) {
            loadAvatarFromUrl();
        } else {
            if (data.getSource() != null) {
                Bitmap avatar = loadAvatarFromResource();
                showNotification(avatar);
            }
        }
    }

    private void loadAvatarFromUrl() {
        // Picasso's into() must be called on the main thread, so the load is posted to the main
        // looper whatever thread handleAction runs on.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (data.getSubtitle() != null && data.getSubtitle().trim().length() > 0) {
                    RequestCreator request = Picasso.with(NotiOneApp.appContext).load(data.getSubtitle());
                    NotiOneApp.getDataStore();
                    request.into(AvatarLoader.getSharedTarget());
                } else {
                    Bitmap avatar = loadAvatarFromResource();
                    showNotification(avatar);
                }
            }
        });
    }

    private Bitmap loadAvatarFromResource() {
        // The image is decoded synchronously from app resources, so this path needs no network and
        // shows at once.
        return BitmapFactory.decodeResource(context.getResources(), data.getSource().getImageAvatar(0));
    }


    public void showNotification(Bitmap avatar) {
        RemoteViews contentSmall = buildRemoteViews(R.layout.notification_with_avatar_small, avatar);
        NotificationCompat.Builder builder = NotificationHelper.createBuilder(context);
        RemoteViews contentBig = null;
        // The check is strictly greater than Lollipop, so API 21 itself gets only the small layout
        // and no expanded view.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            contentBig = buildRemoteViews(R.layout.notification_with_avatar, avatar);
            builder.setCustomBigContentView(contentBig);
        }
        builder.setContent(contentSmall);
        // Priority 1 is high priority.
        builder.setPriority(1);
        builder.setAutoCancel(true);
        builder.setOngoing(false);
        // The find-me alarm skips the beep raw resource and the defaults value 2, which is
        // vibration; every other id gets both.
        if (data.getNotificationId() != NotificationType.NOTIFICATION_FINDME_ALARM.getNotificationId()) {
            builder.setSound(Uri.parse("android.resource://" + NotiOneApp.appContext.getPackageName() + "/" + R.raw.beep));
            builder.setDefaults(2);
        }
        Notification noti = builder.build();
        noti.flags |= Notification.FLAG_AUTO_CANCEL;
        Intent buttonReceiver = new Intent(context, ButtonReceiver.class);
        buttonReceiver.putExtra("notificationId", data.getNotificationId());
        // The request code is the notification id and FLAG_UPDATE_CURRENT refreshes the extras, so
        // each id has its own close intent and tapping close cancels the matching notification.
        PendingIntent cancel = PendingIntent.getBroadcast(context, data.getNotificationId(),
                buttonReceiver, PendingIntent.FLAG_UPDATE_CURRENT);
        if (contentBig != null) {
            contentBig.setOnClickPendingIntent(R.id.imageViewCloseNotification, cancel);
        }
        contentSmall.setOnClickPendingIntent(R.id.imageViewCloseNotification, cancel);
        // The notification is never posted here; with no callback registered it is built and then
        // dropped.
        if (listener != null) {
            listener.onNotificationReceived(new IdentifiedNotification(data.getNotificationId(), noti));
        }
    }

    private RemoteViews buildRemoteViews(int layoutId, Bitmap avatar) {
        RemoteViews contentSmall = new RemoteViews(NotiOneApp.appContext.getPackageName(), layoutId);
        contentSmall.setTextViewText(R.id.textViewTitle, data.getTitle());
        contentSmall.setTextViewText(R.id.textViewSubtitle, data.getMessage());
        contentSmall.setImageViewResource(R.id.imageViewCloseNotification, data.getPriority());
        // Non-sticky notifications get a transparent frame, set through the setter method named by
        // the set_background_resource string, and the avatar padding is removed.
        if (!data.isSticky()) {
            contentSmall.setInt(R.id.frameNotification, NotiOneApp.appContext.getResources().getString(R.string.set_background_resource), android.R.color.transparent);
            contentSmall.setViewPadding(R.id.imageViewAvatar, 0, 0, 0, 0);
        }
        // Without a bundle, no tap action is attached. When both targets are set, the target class
        // wins and opens an activity with the bundle; a target intent alone fires a broadcast and
        // uses the generic check label.
        if (bundle != null) {
            if (targetClass != null) {
                // The check label comes from the BeaconRedirect looked up by the data's duration
                // value.
                contentSmall.setTextViewText(R.id.textViewCheck, BeaconRedirect.valueOf(data.getDuration()).getRedirectText());
                contentSmall.setOnClickPendingIntent(R.id.layoutGoToApp, NotificationHelper.createActivityPendingIntent(context, bundle, getTargetClass()));
                contentSmall.setOnClickPendingIntent(R.id.textLayout, NotificationHelper.createActivityPendingIntent(context, bundle, getTargetClass()));
            } else if (targetIntent != null) {
                contentSmall.setTextViewText(R.id.textViewCheck, NotiOneApp.appContext.getResources().getString(R.string.notification_check));
                contentSmall.setOnClickPendingIntent(R.id.layoutGoToApp, NotificationHelper.createBroadcastPendingIntent(context, targetIntent));
                contentSmall.setOnClickPendingIntent(R.id.textLayout, NotificationHelper.createBroadcastPendingIntent(context, targetIntent));
            }
        }
        contentSmall.setImageViewBitmap(R.id.imageViewAvatar, avatar);
        return contentSmall;
    }

    public Class<?> getTargetClass() {
        return targetClass;
    }

    public void setTargetClass(Class<?> targetClass) {
        this.targetClass = targetClass;
    }

    public Intent getTargetIntent() {
        return targetIntent;
    }

    @Override
    public void handleIntent(Intent intent) {
        targetIntent = intent;
    }

    @Override
    public void handleLink(String link) {
    }

    @Override
    public void onLoaded(Bitmap avatar) {
        if (data.isSticky()) {
            showNotification(transformer.makeCircular(avatar));
        } else {
            showNotification(avatar);
        }
    }

    @Override
    public void onFailed() {
        // A failed download falls back to the built-in avatar, and if there is no source nothing
        // is shown.
        if (data.getSource() != null) {
            Bitmap avatar = loadAvatarFromResource();
            showNotification(avatar);
        }
    }


    public static class ButtonReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // If the extra is missing the id defaults to 0, so the manager cancels notification 0.
            int notificationId = intent.getIntExtra("notificationId", 0);
            NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            mNotificationManager.cancel(notificationId);
            if (listener != null) {
                listener.onNotificationDismissed();
            }
        }
    }
}
