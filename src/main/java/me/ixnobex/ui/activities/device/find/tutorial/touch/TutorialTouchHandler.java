package me.ixnobex.ui.activities.device.find.tutorial.touch;

import android.view.MotionEvent;

import me.ixnobex.R;

/**
 * Holds the close callback given at construction and the last page position set.
 */
public class TutorialTouchHandler implements TouchListener{
    TutorialCloseCallback closeCallback;
    int position;

    public TutorialTouchHandler(TutorialCloseCallback closeCallback) {
        this.closeCallback = closeCallback;
    }

    @Override
    public void onTouch(int id, MotionEvent motionEvent) {
        if (id == R.id.checkbox || motionEvent.getAction() == MotionEvent.ACTION_UP) {
        }
    }

    @Override
    public void setPosition(int position) {
        this.position = position;
    }
}
