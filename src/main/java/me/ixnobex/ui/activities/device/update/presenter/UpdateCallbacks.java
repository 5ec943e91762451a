/*
 * Two user actions the update screen forwards: retrying and continuing.
 */
package me.ixnobex.ui.activities.device.update.presenter;

public interface UpdateCallbacks {

    void retry();

    void continueUpdate();
}
