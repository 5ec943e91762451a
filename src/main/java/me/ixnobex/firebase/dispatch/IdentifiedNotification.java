/*
 * Pairs an integer id with an Android Notification; both values are set in the constructor and
 * exposed only through getters.
 */
package me.ixnobex.firebase.dispatch;

import android.app.Notification;

public class IdentifiedNotification {
    private int id;
    private Notification notification;

    public IdentifiedNotification(int id, Notification notification) {
        this.id = id;
        this.notification = notification;
    }

    public int getId() {
        return id;
    }

    public Notification getNotification() {
        return notification;
    }
}
