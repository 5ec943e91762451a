/*
 * Receives touches by view id plus the current tutorial page.
 */
package me.ixnobex.ui.activities.device.find.tutorial.touch;

import android.view.MotionEvent;

public interface TouchListener {
    void onTouch(int viewId, MotionEvent event);

    void setPosition(int position);
}
