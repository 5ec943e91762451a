/*
 * Queues incoming payloads and shows them one at a time through a handler chosen by the payload's
 * runtime class. The first call to dispatch(Object, Context, callback) starts a shared Timer whose
 * task, after 100 ms and then every 500 ms, takes one event from the static queue and passes it to
 * dispatch(NotificationEvent). Enqueuing and draining both lock on the queue, so a handler's show
 * runs while that lock is held, and callers enqueuing meanwhile wait for it. An event is dropped
 * without notice when no handler matches or SessionManager reports not registered.
 */
package me.ixnobex.firebase.dispatch;

import android.content.Context;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;
import java.util.Timer;
import java.util.TimerTask;

import me.ixnobex.firebase.dispatch.handler.NotificationHandler;
import me.ixnobex.firebase.push.model.BeaconNotificationPayload;
import me.ixnobex.firebase.push.model.LinkNotificationPayload;
import me.ixnobex.firebase.push.model.NotificationPayload;
import me.ixnobex.account.SessionManager;
import me.ixnobex.ui.notification.NotificationEvent;
import me.ixnobex.ui.notification.NotificationHelper;
import me.ixnobex.ui.notification.handlers.DevicePushHandler;
import me.ixnobex.ui.notification.handlers.LinkPushHandler;
import me.ixnobex.ui.notification.handlers.ServicePushHandler;

public class NotificationDispatcher {
    private static Timer timer;
    private static Queue<NotificationEvent> queue = new LinkedList<NotificationEvent>();
    /**
     * Keys are exact classes because lookup uses getClass(), so a subclass of NotificationPayload
     * not listed here gets no handler rather than falling back to ServicePushHandler.
     */
    private static Map<Class, NotificationHandler> handlers = new HashMap<Class, NotificationHandler>();

    static {
        handlers.put(BeaconNotificationPayload.class, new DevicePushHandler());
        handlers.put(LinkNotificationPayload.class, new LinkPushHandler());
        handlers.put(NotificationPayload.class, new ServicePushHandler());
        handlers = Collections.unmodifiableMap(handlers);
    }


    public static void dispatch(Object object, Context context, NotificationHelper.NotificationCallback callback) {
        if (timer == null) {
            timer = new Timer();
            timer.schedule(new QueueDrainTask(), 100, 500);
        }
        synchronized (queue) {
            queue.add(new NotificationEvent(object, context, callback));
        }
    }

    public static void dispatch(NotificationEvent notificationEvent) {
        NotificationHandler handler = handlers.get(notificationEvent.getObject().getClass());
        // An event that fails these checks has already been removed from the queue, so it is not
        // retried.
        if (handler != null && SessionManager.isRegistered()) {
            handler.show(notificationEvent.getObject(), notificationEvent.getContext(), notificationEvent.getCallback());
        }
    }

    // Shows at most one queued notification per timer tick.
    private static class QueueDrainTask extends TimerTask {
        @Override
        public void run() {
            synchronized (queue) {
                if (queue.size() == 0) {
                    return;
                }
                NotificationEvent notificationEvent = queue.poll();
                if (notificationEvent != null) {
                    NotificationDispatcher.dispatch(notificationEvent);
                }
            }
        }
    }
}
