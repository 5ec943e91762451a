/*
 * A SwipeRefreshLayout that decides whether a pull-down may start a refresh by asking a separately
 * assigned view, which can be nested deeper than its direct child, whether it can still scroll up.
 */
package me.ixnobex.ui.activities.device.list.fragments.cardview;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;

public class MySwipeRefreshLayout extends SwipeRefreshLayout
{
    private View scrollingView;

    public MySwipeRefreshLayout(Context context)
    {
        super(context);
    }

    public MySwipeRefreshLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    // Checks the assigned scrolling view instead of the direct child.
    @Override
    public boolean canChildScrollUp()
    {
        // Until a view is set this returns false, so a pull can always start a refresh; direction
        // -1 asks about scrolling upward.
        return scrollingView != null && ViewCompat.canScrollVertically(scrollingView, -1);
    }

    public void setScrollingView(View scrollingView)
    {
        this.scrollingView = scrollingView;
    }
}
