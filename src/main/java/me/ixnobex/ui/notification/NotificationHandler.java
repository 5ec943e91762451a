/*
 * Declares a handler that processes a notification from a context, extras, a source beacon and a
 * callback, and reports its notification id.
 */
package me.ixnobex.ui.notification;

import android.content.Context;
import android.os.Bundle;

import me.ixnobex.services.network.model.Beacon;

public interface NotificationHandler {

    void handle(final Context context, Bundle extras, Beacon source, NotificationHelper.NotificationCallback callback);

    int getNotificationId();
}
