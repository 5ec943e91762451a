/*
 * Maps a NotificationType to a handler, returning a new instance on every call.
 */
package me.ixnobex.ui.notification;

import me.ixnobex.ui.notification.handlers.BeaconFoundHandler;
import me.ixnobex.ui.notification.handlers.FindMeHandler;
import me.ixnobex.ui.notification.handlers.PhoneFoundHandler;
import me.ixnobex.ui.notification.handlers.UpdateFirmwareHandler;

public class NotificationFactory {

    public static NotificationHandler createHandler(NotificationType type) {
        // Four of the seven types share BeaconFoundHandler, and a null type throws
        // NullPointerException at this switch.
        switch (type) {
            case NOTIFICATION_FINDME_ALARM:
                return new FindMeHandler();
            case NOTIFICATION_FOUND_BEACON:
            case NOTIFICATION_EMPTY_BATTERY:
            case NOTIFICATION_AD:
            case NOTIFICATION_PREMIUM:
                return new BeaconFoundHandler();
            case NOTIFICATION_PHONE_WAS_FOUND:
                return new PhoneFoundHandler();
            case NOTIFICATION_UPDATE_FIRMWARE:
                return new UpdateFirmwareHandler();
        }

        // Every current constant is matched above, and Java still requires this return because the
        // switch has no default case.
        return new BeaconFoundHandler();
    }
}
