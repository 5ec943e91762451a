/*
 * Lists the notification kinds, each with a value from 0 to 6 and a notification id of 100 plus
 * that value, for example NOTIFICATION_AD with 4 and 104.
 */
package me.ixnobex.ui.notification;

public enum NotificationType {

    NOTIFICATION_FOUND_BEACON(0, 100),
    NOTIFICATION_FINDME_ALARM(1, 101),
    NOTIFICATION_EMPTY_BATTERY(2, 102),
    NOTIFICATION_PREMIUM(3, 103),
    NOTIFICATION_AD(4, 104),
    NOTIFICATION_UPDATE_FIRMWARE(5, 105),
    NOTIFICATION_PHONE_WAS_FOUND(6, 106);

    private int value;
    private int notificationId;

    private NotificationType(int value, int notificationId) {
        this.value = value;
        this.notificationId = notificationId;
    }

    public int getValue() {
        return this.value;
    }

    public int getNotificationId() {
        return this.notificationId;
    }
}
