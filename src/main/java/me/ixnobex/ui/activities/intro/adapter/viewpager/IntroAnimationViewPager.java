/*
 * ViewPager whose swiping can be switched off while it still reports every touch to an optional
 * listener.
 */
package me.ixnobex.ui.activities.intro.adapter.viewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import me.ixnobex.utils.Logger;

public class IntroAnimationViewPager extends ViewPager {
    private boolean pagingEnabled = true;
    private TouchListener touchListener;

    public IntroAnimationViewPager(Context context) {
        super(context);
    }

    public IntroAnimationViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The listener sees the event before the paging check, so it gets touches even when paging
        // is disabled.
        if (touchListener != null){
            Logger.debug("IntroTouch " + ev.getAction());
            touchListener.onTouch(ev);
        }
        return pagingEnabled && super.onTouchEvent(ev);
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false when disabled lets child views keep the gesture instead of the pager
        // taking it for a swipe.
        return pagingEnabled && super.onInterceptTouchEvent(ev);
    }

    public void setPagingEnabled(boolean enabled) {
        pagingEnabled = enabled;
    }

    public void setiIntroAnimationTouch(TouchListener touchListener) {
       this.touchListener = touchListener;
    }

    public interface TouchListener{
        void onTouch(MotionEvent ev);
    }
}
