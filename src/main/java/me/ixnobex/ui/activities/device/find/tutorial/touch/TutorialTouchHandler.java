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
        // On the last page, a tap on the checkbox or a lifted finger closes the tutorial.
        if (position == 1 && (id == R.id.checkbox || motionEvent.getAction() == MotionEvent.ACTION_UP)) {
            closeCallback.close();
        }
    }

    @Override
    public void setPosition(int position) {
        this.position = position;
    }
}
