/*
 * Base for handlers that display one payload type K, given a context and a callback.
 */
package me.ixnobex.firebase.dispatch.handler;

import android.content.Context;

import me.ixnobex.ui.notification.NotificationHelper;

public abstract class NotificationHandler<K> {

    public abstract void show(K object, Context context, NotificationHelper.NotificationCallback callback);

}
