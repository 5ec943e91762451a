/*
 * Adds starting an update from an Intent and stopping it.
 */
package me.ixnobex.ui.activities.device.update.presenter;

import android.content.Intent;

public interface UpdateIntentCallbacks extends UpdateCallbacks {

    void startUpdateFromIntent(Intent data);

    void stopUpdate();
}
