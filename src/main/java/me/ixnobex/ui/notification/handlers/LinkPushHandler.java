/*
 * Shows a link push whose tap target is a broadcast to NotificationWithLinkReceiver carrying the
 * link after ensureHttpScheme. show picks a presenter from the payload. It uses
 * NotificationWithImage when an image URL is present on Lollipop or newer, otherwise
 * NotificationWithAvatar when the app view is 1; in any other case nothing is shown. The presenter
 * receives the image link, then the intent, then the data, because handleAction starts the loading
 * that later reads the first two.
 */
package me.ixnobex.ui.notification.handlers;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import me.ixnobex.R;
import me.ixnobex.firebase.dispatch.handler.NotificationHandler;
import me.ixnobex.firebase.push.model.LinkNotificationPayload;
import me.ixnobex.services.network.model.BeaconType;
import me.ixnobex.ui.activities.device.list.intent.ListIntentHandler;
import me.ixnobex.ui.notification.ExtraActionHandler;
import me.ixnobex.ui.notification.NotificationData;
import me.ixnobex.ui.notification.NotificationHelper;
import me.ixnobex.ui.notification.NotificationType;
import me.ixnobex.ui.notification.NotificationWithLinkReceiver;
import me.ixnobex.ui.notification.kinds.NotificationWithAvatar;
import me.ixnobex.ui.notification.kinds.NotificationWithImage;

public class LinkPushHandler extends NotificationHandler<LinkNotificationPayload> {

    @Override
    public void show(LinkNotificationPayload data, Context context, NotificationHelper.NotificationCallback callback) {
        // Not sticky, so the avatar layout drops its framed background and avatar padding.
        NotificationData notificationData = new NotificationData(data.getTitle(), data.getText(), getNotificationId(), data.getIconUrl(), BeaconType.getFromValue(999), -1, false);
        notificationData.setPriority(R.drawable.close_icon);
        Bundle extras = new Bundle();
        // The same id goes into the extras, so the receiver gets the id the notification was built
        // with.
        extras.putInt(ListIntentHandler.EXTRA_NOTIFICATION_ID, getNotificationId());
        extras.putString("link", ensureHttpScheme(data.getLinkPayload().getLink()));
        Intent intent = new Intent(context, NotificationWithLinkReceiver.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtras(extras);
        ExtraActionHandler extraActionHandler = null;
        if (data.getImageUrl() != null && data.getImageUrl().length() > 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            extraActionHandler = new NotificationWithImage();
            // The image link has to be stored before handleAction, since
            // NotificationWithImage.onLoaded reads it after the first image arrives.
            extraActionHandler.handleLink(data.getImageUrl());
        } else if (data.getAppView() == 1) {
            extraActionHandler = new NotificationWithAvatar();
        }
        if (extraActionHandler != null) {
            // The intent is passed whole because both presenters build a broadcast PendingIntent
            // from it.
            extraActionHandler.handleIntent(intent);
            extraActionHandler.handleAction(context, intent.getExtras(), notificationData, callback);
        }
    }

    public int getNotificationId() {
        return NotificationType.NOTIFICATION_EMPTY_BATTERY.getNotificationId();
    }

    private String ensureHttpScheme(String link) {
        if (link.length() > 0 && !link.contains("http")) {
            link = "http://" + link;
        }
        return link;
    }
}
