/*
 * Carries the fields of one notification as a mutable bean: title, message, subtitle, priority,
 * notification id, source beacon type, duration and sticky flag. Both constructors route through
 * the public setters, so a subclass that overrides a setter also sees the constructor's values.
 * Every getter returns exactly what was last set.
 */
package me.ixnobex.ui.notification;

import me.ixnobex.services.network.model.BeaconType;

public class NotificationData {

    private String title;
    private String message;
    private String subtitle;
    private int priority;
    private int notificationId;
    private BeaconType source;
    private int duration;
    private boolean sticky;

    /**
     * Leaves subtitle and source null, duration and priority 0, and sticky false.
     */
    public NotificationData(String title, String message, int notificationId) {
        setTitle(title);
        setMessage(message);
        setNotificationId(notificationId);
    }

    /**
     * Priority is set by neither constructor and stays 0 until setPriority is called.
     */
    public NotificationData(String title, String message, int notificationId, String subtitle, BeaconType source, int duration, boolean sticky) {
        setTitle(title);
        setMessage(message);
        setNotificationId(notificationId);
        setSubtitle(subtitle);
        setSource(source);
        setDuration(duration);
        setSticky(sticky);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getNotificationId() {
        return notificationId;
    }

    public void setNotificationId(int notificationId) {
        this.notificationId = notificationId;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public BeaconType getSource() {
        return source;
    }

    public void setSource(BeaconType source) {
        this.source = source;
    }

    public boolean isSticky() {
        return sticky;
    }

    public void setSticky(boolean sticky) {
        this.sticky = sticky;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
