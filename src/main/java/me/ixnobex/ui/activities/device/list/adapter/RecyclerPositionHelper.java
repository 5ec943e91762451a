/*
 * Finds the adapter position of the first child that lies wholly inside a RecyclerView's padded
 * viewport, measured along the axis the layout manager scrolls. findFirstVisiblePosition scans the
 * children in order through findVisibleChild. The scan stores each checked child's decorated start
 * in a static field, and getLastChildOffset reads that field, so read the offset right after the
 * search.
 */
package me.ixnobex.ui.activities.device.list.adapter;

import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class RecyclerPositionHelper {

    RecyclerView.LayoutManager layoutManager;
    RecyclerView recyclerView;

    // decorated start of the last child examined, shared by all instances
    private static int lastChildOffset = 0;


    RecyclerPositionHelper(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        this.layoutManager = recyclerView.getLayoutManager();
    }

    public static RecyclerPositionHelper create(RecyclerView rv){

        if( rv == null ){
            throw new NullPointerException("Recycler View is null");
        }
        return new RecyclerPositionHelper(rv);
    }

    public void setRecyclerView(RecyclerView rv){
        this.recyclerView = rv;
        this.layoutManager = rv.getLayoutManager();
    }

    public int findFirstVisiblePosition(){
        // Requests only a fully visible child with no partial fallback, so if every child is
        // clipped the result is NO_POSITION.
        View child = findVisibleChild(0, layoutManager.getChildCount(), true, false);
        return child == null ? RecyclerView.NO_POSITION : recyclerView.getChildAdapterPosition(child);
    }

    View findVisibleChild(int fromIndex, int toIndex, boolean completelyVisible,
                                 boolean acceptPartiallyVisible) {
        OrientationHelper helper;
        if (layoutManager.canScrollHorizontally()) {
            helper = OrientationHelper.createHorizontalHelper(layoutManager);
        } else {
            helper = OrientationHelper.createVerticalHelper(layoutManager);
        }

        final int start = helper.getStartAfterPadding();
        final int end = helper.getEndAfterPadding();
        // The step is +1 or -1, so the scan can run either way; equal bounds run no iterations and
        // return null.
        final int next = toIndex > fromIndex ? 1 : -1;
        View partiallyVisible = null;
        for (int i = fromIndex; i != toIndex; i += next) {
            final View child = layoutManager.getChildAt(i);
            lastChildOffset = helper.getDecoratedStart(child);
            final int childEnd = helper.getDecoratedEnd(child);
            // A child overlaps the viewport when it starts before the padded end and ends after
            // the padded start; with start 0 and end 1000, a child spanning 950 to 1100 overlaps
            // but is not complete.
            if (getLastChildOffset() < end && childEnd > start) {
                if (completelyVisible) {
                    if (getLastChildOffset() >= start && childEnd <= end) {
                        return child;
                    } else if (acceptPartiallyVisible && partiallyVisible == null) {
                        partiallyVisible = child;
                    }
                } else {
                    return child;
                }
            }
        }
        // Holds only the first partly visible child, and only when no fully visible one was found.
        return partiallyVisible;
    }

    public int getLastChildOffset(){
        return lastChildOffset;
    }
}
