package me.ixnobex.ui.activities.device.list.fragments.cardview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import me.ixnobex.services.network.model.Beacon;

/**
 * The card list inside CardsListView. The board feeds it drag positions; the list moves the dragged
 * card to the row under the floating copy, scrolls at its top and bottom edges and reports start,
 * moves and the final row to its DragItemListener.
 */
public class DragItemRecyclerView extends RecyclerView implements AutoScroller.AutoScrollListener {

    public interface DragItemListener {
        void onDragStarted(int itemPosition, float x, float y);

        void onDragging(int itemPosition, float x, float y);

        void onDragEnded(int newItemPosition);
    }

    private enum DragState {DRAG_STARTED, DRAGGING, DRAG_ENDED}

    private AutoScroller autoScroller;
    private DragItemListener listener;
    private DragState dragState = DragState.DRAG_ENDED;
    private DragSourceHolder adapter;
    private BaseDragAdapter dragItem;
    private long dragItemId = NO_ID;
    private boolean holdChangePosition;
    private int dragItemPosition;
    private boolean dragEnabled = true;

    public DragItemRecyclerView(Context context) {
        super(context);
        init();
    }

    public DragItemRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DragItemRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        autoScroller = new AutoScroller(getContext(), this);
    }

    void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    void setDragItemListener(DragItemListener listener) {
        this.listener = listener;
    }

    void setDragItem(BaseDragAdapter dragItem) {
        this.dragItem = dragItem;
    }

    boolean isDragging() {
        return dragState != DragState.DRAG_ENDED;
    }

    long getDragItemId() {
        return dragItemId;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (!isInEditMode() && !(adapter instanceof DragSourceHolder)) {
            throw new RuntimeException("Adapter must extend DragSourceHolder");
        }
        super.setAdapter(adapter);
        this.adapter = (DragSourceHolder) adapter;
    }

    @Override
    public void onAutoScrollPositionBy(int dx, int dy) {
        if (isDragging()) {
            scrollBy(dx, dy);
            updateDragPositionAndScroll();
        } else {
            autoScroller.stopAutoScroll();
        }
    }

    private View findChildView(float x, float y) {
        int count = getChildCount();
        if (y <= 0 && count > 0) {
            return getChildAt(0);
        }
        for (int i = count - 1; i >= 0; i--) {
            View child = getChildAt(i);
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
            if (x >= child.getLeft() - params.leftMargin && x <= child.getRight() + params.rightMargin
                    && y >= child.getTop() - params.topMargin && y <= child.getBottom() + params.bottomMargin) {
                return child;
            }
        }
        return null;
    }

    /**
     * Moves the dragged card to the row under the floating copy and starts or stops scrolling when
     * the copy is near the top or bottom edge.
     */
    private void updateDragPositionAndScroll() {
        View view = findChildView(dragItem.getX(), dragItem.getY());
        int newPos = getChildLayoutPosition(view);
        if (newPos == NO_POSITION || view == null) {
            return;
        }

        if (!holdChangePosition && dragItemPosition != NO_POSITION && dragItemPosition != newPos) {
            adapter.changeItemPosition(dragItemPosition, newPos);
            dragItemPosition = newPos;
        }

        ViewHolder lastChild = findViewHolderForLayoutPosition(adapter.getItemCount() - 1);
        ViewHolder firstChild = findViewHolderForLayoutPosition(0);
        boolean lastItemReached = lastChild != null && lastChild.itemView.getBottom() <= getHeight() - getPaddingBottom();
        boolean firstItemReached = firstChild != null && firstChild.itemView.getTop() >= getPaddingTop();

        if (dragItem.getY() > getHeight() - view.getHeight() / 2 && !lastItemReached) {
            autoScroller.startAutoScroll(AutoScroller.ScrollDirection.UP);
        } else if (dragItem.getY() < view.getHeight() / 2 && !firstItemReached) {
            autoScroller.startAutoScroll(AutoScroller.ScrollDirection.DOWN);
        } else {
            autoScroller.stopAutoScroll();
        }
    }

    boolean startDrag(View itemView, long itemId, float x, float y) {
        int position = adapter.getPositionForItemId(itemId);
        if (!dragEnabled || position == NO_POSITION) {
            return false;
        }
        // The board must be free to take the following touches.
        getParent().requestDisallowInterceptTouchEvent(false);
        dragState = DragState.DRAG_STARTED;
        dragItemId = itemId;
        dragItem.startDrag(itemView, x, y);
        dragItemPosition = position;
        updateDragPositionAndScroll();

        adapter.setDragItemId(dragItemId);
        adapter.notifyDataSetChanged();

        if (listener != null) {
            listener.onDragStarted(dragItemPosition, dragItem.getX(), dragItem.getY());
        }
        invalidate();
        return true;
    }

    void onDragging(float x, float y) {
        if (dragState == DragState.DRAG_ENDED) {
            return;
        }
        dragState = DragState.DRAGGING;
        dragItemPosition = adapter.getPositionForItemId(dragItemId);
        dragItem.setPosition(x, y);

        if (!autoScroller.isAutoScrolling()) {
            updateDragPositionAndScroll();
        }
        if (listener != null) {
            listener.onDragging(dragItemPosition, x, y);
        }
        invalidate();
    }

    void onDragEnded() {
        // The end can be reported twice in a row.
        if (dragState == DragState.DRAG_ENDED) {
            return;
        }
        autoScroller.stopAutoScroll();
        setEnabled(false);

        // Posted so the layout is done before the drop animation starts.
        post(new Runnable() {
            @Override
            public void run() {
                final ViewHolder holder = findViewHolderForAdapterPosition(dragItemPosition);
                if (holder != null) {
                    getItemAnimator().endAnimation(holder);
                    dragItem.endDrag(holder.itemView, new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            holder.itemView.setAlpha(1);
                            onDragItemAnimationEnd();
                        }
                    });
                } else {
                    onDragItemAnimationEnd();
                }
            }
        });
    }

    private void onDragItemAnimationEnd() {
        adapter.setDragItemId(NO_ID);
        adapter.notifyDataSetChanged();
        dragState = DragState.DRAG_ENDED;
        if (listener != null) {
            listener.onDragEnded(dragItemPosition);
        }
        dragItemId = NO_ID;
        dragItem.hide();
        setEnabled(true);
        invalidate();
    }

    /**
     * The row a card dropped at height y would take.
     */
    private int getDragPositionForY(float y) {
        View child = findChildView(0, y);
        int pos;
        if (child == null && getChildCount() > 0) {
            // Below the last visible card
            pos = getChildLayoutPosition(getChildAt(getChildCount() - 1)) + 1;
        } else {
            pos = getChildLayoutPosition(child);
        }
        if (pos == NO_POSITION && getLayoutManager() instanceof LinearLayoutManager) {
            pos = 0;
        }
        return pos;
    }

    /**
     * Takes over a card dragged in from another list, inserting it at the row under y.
     */
    void setDragBeacon(float y, Beacon beacon, long itemId) {
        int pos = getDragPositionForY(y);
        dragState = DragState.DRAG_STARTED;
        dragItemId = itemId;
        adapter.setDragItemId(itemId);
        adapter.addItem(pos, beacon);
        dragItemPosition = pos;

        // The new card is not moved again until its insert animation is done.
        holdChangePosition = true;
        postDelayed(new Runnable() {
            @Override
            public void run() {
                holdChangePosition = false;
            }
        }, getItemAnimator().getMoveDuration());
        invalidate();
    }

    /**
     * Gives up the dragged card to another list: removes it here and ends this list's drag.
     */
    Beacon getDragBeacon() {
        if (dragItemPosition == NO_POSITION) {
            return null;
        }
        autoScroller.stopAutoScroll();
        Beacon beacon = adapter.removeItem(dragItemPosition);
        adapter.setDragItemId(NO_ID);
        dragState = DragState.DRAG_ENDED;
        dragItemId = NO_ID;
        invalidate();
        return beacon;
    }
}
