/*
 * Receives each touch with the touched view's id, forwarded by setTouchListenerRecursive.
 */
package me.ixnobex.ui.activities;

import android.view.MotionEvent;

public interface TouchListener {
    public void onTouch(int id, MotionEvent motionEvent);
}
