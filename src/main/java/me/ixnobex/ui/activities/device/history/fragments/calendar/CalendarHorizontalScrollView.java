/*
 * A HorizontalScrollView whose finger scrolling can be switched off through a flag. Both touch
 * paths check scrollEnabled. Programmatic scrolls such as arrowScroll or fullScroll do not check
 * it, so callers that need a full lock must gate those themselves.
 */
package me.ixnobex.ui.activities.device.history.fragments.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

/**
 * Modified {@link HorizontalScrollView}.
 */
public class CalendarHorizontalScrollView extends HorizontalScrollView {

    private boolean scrollEnabled = true;

    public CalendarHorizontalScrollView(Context context) {
        super(context);
    }

    public CalendarHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CalendarHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean result;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Returning false for ACTION_DOWN declines the gesture, so Android does not send
                // the rest of it to this view and no drag scroll starts.
                if (scrollEnabled) {
                    result = super.onTouchEvent(ev);
                } else {
                    // Do not even allow the user to scroll
                    result = scrollEnabled;
                }

                break;

            default:
                result = super.onTouchEvent(ev);
                break;
        }

        return result;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When disabled, never intercepting leaves touches with the child day views, so they can
        // still receive clicks.
        if (!scrollEnabled) {
            // Don't do anything with intercepted touch events if
            // we are not enabled
            return false;
        } else {
            return super.onInterceptTouchEvent(ev);
        }
    }

    /**
     * Enables horizontal scrolling, returns to normal state.
     */
    public void enableScrolling() {
        scrollEnabled = true;
    }

    /**
     * Disables horizontal scrolling.
     */
    public void disableScrolling() {
        scrollEnabled = false;
    }
}
