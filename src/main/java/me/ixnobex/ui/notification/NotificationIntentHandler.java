/*
 * Adds a step for dispatching an incoming Intent to a NotificationHandler.
 */
package me.ixnobex.ui.notification;

import android.content.Context;
import android.content.Intent;

public interface NotificationIntentHandler extends NotificationHandler {

    void dispatch(Context context, Intent intent);
}
