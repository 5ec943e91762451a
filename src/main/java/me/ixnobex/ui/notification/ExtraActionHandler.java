/*
 * Declares the handling for a notification action given its extras, data and callback, and for
 * opening a link or an intent.
 */
package me.ixnobex.ui.notification;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public interface ExtraActionHandler {

    void handleAction(Context context, Bundle extras, NotificationData data, NotificationHelper.NotificationCallback callback);
    void handleLink(String link);
    void handleIntent(Intent intent);
}
