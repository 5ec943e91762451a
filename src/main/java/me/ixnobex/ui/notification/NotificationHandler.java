package me.ixnobex.ui.notification;

import android.content.Context;
import android.os.Bundle;

import me.ixnobex.services.network.model.Beacon2;

/**
 * Builds and shows one kind of notification; NotificationFactory picks the implementation.
 */
public interface NotificationHandler {

    void handle(final Context context, Bundle extras, Beacon2 source, NotificationHelper.NotificationCallback callback);

    int getNotificationId();
}
