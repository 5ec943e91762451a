package me.ixnobex.ui.notification;

/**
 * A notification handler that shows a notification about one beacon.
 */
public interface BeaconNotificationHandler extends NotificationHandler {
}
