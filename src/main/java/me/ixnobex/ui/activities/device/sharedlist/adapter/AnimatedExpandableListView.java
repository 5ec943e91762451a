package me.ixnobex.ui.activities.device.sharedlist.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ExpandableListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Expandable list whose groups open with their rows fading in and close after their rows fade out.
 */
public class AnimatedExpandableListView extends ExpandableListView {
    private static final int ANIMATION_DURATION = 300;

    public AnimatedExpandableListView(Context context) {
        super(context);
    }

    public AnimatedExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimatedExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public boolean expandGroupWithAnimation(final int groupPos) {
        boolean expanded = expandGroup(groupPos);
        // The rows exist only after the next layout pass.
        post(new Runnable() {
            @Override
            public void run() {
                for (View child : visibleChildViews(groupPos)) {
                    Animation fadeIn = new AlphaAnimation(0f, 1f);
                    fadeIn.setDuration(ANIMATION_DURATION);
                    child.startAnimation(fadeIn);
                }
            }
        });
        return expanded;
    }

    public boolean collapseGroupWithAnimation(final int groupPos) {
        List<View> children = visibleChildViews(groupPos);
        if (children.isEmpty()) {
            return collapseGroup(groupPos);
        }
        for (int i = 0; i < children.size(); i++) {
            Animation fadeOut = new AlphaAnimation(1f, 0f);
            fadeOut.setDuration(ANIMATION_DURATION);
            if (i == 0) {
                fadeOut.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        collapseGroup(groupPos);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
            }
            children.get(i).startAnimation(fadeOut);
        }
        return true;
    }

    /**
     * The child rows of the group that are on screen now.
     */
    private List<View> visibleChildViews(int groupPos) {
        List<View> views = new ArrayList<>();
        if (getExpandableListAdapter() == null) {
            return views;
        }
        int count = getExpandableListAdapter().getChildrenCount(groupPos);
        for (int i = 0; i < count; i++) {
            int flatPos = getFlatListPosition(getPackedPositionForChild(groupPos, i));
            View child = getChildAt(flatPos - getFirstVisiblePosition());
            if (child != null) {
                views.add(child);
            }
        }
        return views;
    }
}
