package me.ixnobex.ui.notification;

import android.content.Context;

/**
 * One queued push: the parsed payload, the context to show it in and the callback to hand it to.
 */
public class NotificationEvent {
    private Object object;
    private Context context;
    private NotificationHelper.NotificationCallback callback;

    public NotificationEvent(Object object, Context context, NotificationHelper.NotificationCallback callback) {
        this.object = object;
        this.context = context;
        this.callback = callback;
    }

    public Object getObject() {
        return object;
    }

    public Context getContext() {
        return context;
    }

    public NotificationHelper.NotificationCallback getCallback() {
        return callback;
    }
}
