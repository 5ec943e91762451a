/*
 * Hosts one drag-enabled card list inside a horizontal scroll view and routes touches into item
 * drags. onFinishInflate builds the view tree and prepares the list, and setCardAdapter later
 * wires the adapter and listeners. While a drag is running, every touch moves the dragged item,
 * switches the active list when needed and starts or stops auto-scrolling near the edges;
 * releasing the touch snaps back to the column. A scroll listener records the first fully visible
 * position and an offset, which the next setCardAdapter call restores.
 */
package me.ixnobex.ui.activities.device.list.fragments.cardview;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.Scroller;

import java.util.ArrayList;

import me.ixnobex.R;
import me.ixnobex.services.network.model.Beacon;
import me.ixnobex.ui.activities.device.list.adapter.RecyclerPositionHelper;

public class CardsListView extends HorizontalScrollView implements AutoScroller.AutoScrollListener {

    public ScrollListener getScrollListener() {
        return scrollListener;
    }

    public void setScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    private static final int SCROLL_ANIMATION_DURATION = 325;

    private BaseDragAdapter dragItem;
    private AutoScroller autoScroller;
    private Scroller mScroller;
    /**
     * Lists that can take a drag; setCardAdapter leaves only the primary list here, and touch
     * handling does nothing while it is empty.
     */
    private ArrayList<DragItemRecyclerView> mLists = new ArrayList<DragItemRecyclerView>();
    private CardsListView.SavedState pendingState;
    private int mColumnWidth;

    private boolean mSnapToColumnWhenDragging = true;
    private boolean mSnapToColumnInLandscape = false;
    private boolean mDragEnabled = true;
    private float mTouchX;
    private float mTouchY;
    private int mLastDragRow = -1;
    private int mDragStartRow;

    private FrameLayout mRootLayout;
    private LinearLayout mColumnLayout;             // horizontal layout inside the HorizontalScrollView
    private boolean mHasLaidOut;

    private BoardListener boardListener;

    private DeviceCardAdapter cardAdapter;
    private DragItemRecyclerView primaryList;
    private DragItemRecyclerView activeList;
    private LinearLayout columnContainer;
    private Context context;

    private ScrollListener scrollListener;
    private RecyclerPositionHelper positionHelper;
    private RecyclerView.OnScrollListener primaryScrollListener;

    /**
     * Refreshed on every scroll of the primary list and used by setCardAdapter to restore the
     * scroll position.
     */
    private int currentPosition = 0;
    private int scrollOffset = 0;

    public CardsListView(Context context) {
        super(context);
        this.context = context;
    }

    public CardsListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public CardsListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        Resources res = getResources();
        // Portrait columns fill the screen width; otherwise they are 320 dp, for example 640 px at
        // density 2.
        boolean portrait = (res.getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT);
        if (portrait) {
            // default to fullscreen columns on phones in portrait
            mColumnWidth = res.getDisplayMetrics().widthPixels;
        } else {
            // default to 320 dp columns on tablets and phones in landscape
            mColumnWidth = (int) (320 * res.getDisplayMetrics().density);
        }

        mScroller = new Scroller(getContext(), new DecelerateInterpolator(1.1f));
        autoScroller = new AutoScroller(getContext(), this);
        autoScroller.setSnapMode(snapToColumnWhenDragging() ? AutoScroller.SnapMode.COLUMN : AutoScroller.SnapMode.POSITION);
        dragItem = new BaseDragAdapter(getContext());
        mRootLayout = new FrameLayout(getContext());
        mRootLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mColumnLayout = new LinearLayout(getContext());
        mColumnLayout.setOrientation(LinearLayout.HORIZONTAL);
        mColumnLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Keeps a multi-touch gesture from being split across columns, so one pointer drives the
        // drag.
        mColumnLayout.setMotionEventSplittingEnabled(false);
        mRootLayout.addView(mColumnLayout);
        // The drag item view is added after the column layout so it draws above the lists;
        // setCustomDragItem relies on it sitting at index 1.
        mRootLayout.addView(dragItem.getDragItemView());
        addView(mRootLayout);

        // set up main list
        primaryList = (DragItemRecyclerView) LayoutInflater.from(getContext()).inflate(R.layout.drag_item_recycler_view, this, false);
        setupPrimaryList();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // Applies the pending state only on the first layout, because scrollToColumn needs
        // measured widths.
        if (!mHasLaidOut && pendingState != null) {
            scrollToColumn(false);
            pendingState = null;
        }
        mHasLaidOut = true;
    }

    /**
     * Intercept touch events and translate them into drag and autoscroll events if we're dragging
     * an item.
     *
     * @return True if we are intercepting the event and it should not be passed to the rest of the
     * view hierarchy.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return handleTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return handleTouchEvent(event);
    }

    private boolean handleTouchEvent(MotionEvent event) {
        // don't handle any dragging unless we have some lists
        if (mLists.size() == 0) return false;

        mTouchX = event.getX();
        mTouchY = event.getY();
        // Touches are claimed only while a drag is running; otherwise they pass on and the view
        // scrolls normally.
        if (isDragging()) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    // While auto-scrolling, onAutoScrollPositionBy drives the position updates
                    // instead.
                    if (!autoScroller.isAutoScrolling()) {
                        updateScrollPosition();
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Ending or cancelling the touch stops auto-scroll, ends the drag in its list
                    // and animates back to the column.
                    autoScroller.stopAutoScroll();
                    activeList.onDragEnded();
                    scrollToColumn(true);
                    invalidate();
                    break;
            }
            return true;
        }
        return false;
    }

    @Override
    public void computeScroll() {
        // Advances the animation started by scrollToColumn one frame at a time and requests the
        // next frame until the scroller finishes.
        if (!mScroller.isFinished() && mScroller.computeScrollOffset()) {
            int x = mScroller.getCurrX();
            int y = mScroller.getCurrY();
            if (getScrollX() != x || getScrollY() != y) {
                scrollTo(x, y);
            }
            if (autoScroller.isAutoScrolling()) {
                // The content moves under a still finger during auto-scroll, so the drag item is
                // moved again to stay under the touch.
                dragItem.setPosition(touchXInList(activeList), touchYInList(activeList));
            }
            ViewCompat.postInvalidateOnAnimation(this);
        } else {
            super.computeScroll();
        }
    }

    /**
     * AutoScroller calls this for each auto-scroll step; if the drag has already ended,
     * auto-scrolling stops instead.
     */
    @Override
    public void onAutoScrollPositionBy(int dx, int dy) {
        if (isDragging()) {
            scrollBy(dx, dy);
            updateScrollPosition();
        } else {
            autoScroller.stopAutoScroll();
        }
    }

    /**
     * Determine the current dragged item position and currently active list, moving the item to a
     * new list if necessary. Also handles auto-scrolling when the item is near the right/left edge.
     */
    private void updateScrollPosition() {
        // figure out the currently selected list
        DragItemRecyclerView list = findListAt(mTouchX + getScrollX());
        // Moves the drag into the list under the finger, carrying the beacon and drag id across;
        // the switch is skipped when the current list holds no beacon.
        if (activeList != list) {
            long dragId = activeList.getDragItemId();
            Beacon tmpDragBeacon = activeList.getDragBeacon();
            if (tmpDragBeacon != null) {
                activeList = list;
                activeList.setDragBeacon(touchYInList(activeList), tmpDragBeacon, dragId);
                dragItem.setOffset(((View) activeList.getParent()).getLeft(), activeList.getTop());
            }
        }

        // send drag motion event to list
        activeList.onDragging(touchXInList(activeList), touchYInList(activeList));

        // autoscroll if in right position
        float scrollMargin = getResources().getDisplayMetrics().widthPixels * 0.14f;
        // The first branch needs the touch in the right margin and the scroll still below the
        // column layout width; the second needs the left margin and a scroll position above 0.
        if ((mTouchX > getWidth() - scrollMargin) && getScrollX() < mColumnLayout.getWidth()) {
            autoScroller.startAutoScroll(AutoScroller.ScrollDirection.LEFT);
        } else if ((mTouchX < scrollMargin) && getScrollX() > 0) {
            autoScroller.startAutoScroll(AutoScroller.ScrollDirection.RIGHT);
        } else {
            autoScroller.stopAutoScroll();
        }
        invalidate();
    }

    /**
     * Converts the view-relative touch into list coordinates; touch 100 with scroll 300 in a
     * column whose left edge is 320 gives 80.
     */
    private float touchXInList(DragItemRecyclerView list) {
        return mTouchX + getScrollX() - ((View) list.getParent()).getLeft();
    }

    private float touchYInList(DragItemRecyclerView list) {
        return mTouchY - list.getTop();
    }


    /**
     * A column matches when its left edge is at or before x and its right edge is after x; outside
     * all columns, the active list is kept.
     */
    private DragItemRecyclerView findListAt(float x) {
        for (DragItemRecyclerView list : mLists) {
            View parent = (View) list.getParent();
            if (parent.getLeft() <= x && parent.getRight() > x) return list;
        }
        return activeList;
    }



    /**
     * True only when snapping is on and the device is in portrait, or landscape snapping is also
     * on.
     */
    private boolean snapToColumnWhenDragging() {
        boolean portrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        return mSnapToColumnWhenDragging && (portrait || mSnapToColumnInLandscape);
    }

    private boolean isDragging() {
        return activeList != null && activeList.isDragging();
    }

    /**
     * Centres the first column in the view, clamped to the scrollable range. With a column left
     * edge of 500, a column width of 640 and a view width of 1080, the target is 500 - 220 = 280;
     * with a root width of 2000, the upper limit is 920, so 280 holds.
     */
    public void scrollToColumn(boolean animate) {
        if (mLists.size() > 0) {
            View firstListParent = (View) mLists.get(0).getParent();
            int col = firstListParent.getLeft() - (getMeasuredWidth() - firstListParent.getMeasuredWidth()) / 2;
            col = Math.max(col, 0);
            col = Math.min(col, mRootLayout.getMeasuredWidth() - getMeasuredWidth());

            if (getScrollX() != col) {
                // Stops any running animation so the new scroll starts from the current position.
                mScroller.forceFinished(true);
                if (animate) {
                    mScroller.startScroll(getScrollX(), getScrollY(), col - getScrollX(), 0, SCROLL_ANIMATION_DURATION);
                    ViewCompat.postInvalidateOnAnimation(this);
                } else {
                    scrollTo(col, getScrollY());
                }
            }
        }
    }


    /**
     * The snap mode is re-applied because AutoScroller keeps its own copy; this needs
     * onFinishInflate to have run, since autoScroller is created there.
     */
    public void setSnapToColumnWhenDragging(boolean snapToColumnWhenDragging) {
        mSnapToColumnWhenDragging = snapToColumnWhenDragging;
        autoScroller.setSnapMode(snapToColumnWhenDragging() ? AutoScroller.SnapMode.COLUMN : AutoScroller.SnapMode.POSITION);
    }


    public void setSnapToColumnInLandscape(boolean snapToColumnInLandscape) {
        mSnapToColumnInLandscape = snapToColumnInLandscape;
        autoScroller.setSnapMode(snapToColumnWhenDragging() ? AutoScroller.SnapMode.COLUMN : AutoScroller.SnapMode.POSITION);
    }


    public void setSnapDragItemToTouch(boolean snapToTouch) {
        dragItem.setSnapToTouch(snapToTouch);
    }

    public void setBoardListener(BoardListener boardListener) {
        this.boardListener = boardListener;
    }

    /**
     * A null argument falls back to a default drag item, and the snap-to-touch setting of the
     * previous item is carried over.
     */
    public void setCustomDragItem(BaseDragAdapter dragItem) {
        if (dragItem == null) {
            dragItem = new BaseDragAdapter(getContext());
        }
        // keep the snap-to-touch setting of the old drag item
        dragItem.setSnapToTouch(this.dragItem.isSnapToTouch());
        this.dragItem = dragItem;
        // Swaps the drag item view at index 1, where onFinishInflate placed it, above the column
        // layout.
        mRootLayout.removeViewAt(1);
        mRootLayout.addView(this.dragItem.getDragItemView());
    }

    /**
     * cardAdapter must be assigned before attachListeners, which registers the drag source on it.
     * The saved position and the absolute value of the saved offset are then restored, and the
     * list is wrapped in its column.
     */
    public DragItemRecyclerView setCardAdapter(DeviceCardAdapter itemAdapter) {
        this.cardAdapter = itemAdapter;
        attachListeners();
        primaryList.setDragItem(dragItem);
        primaryList.setAdapter(cardAdapter);
        primaryList.setDragEnabled(mDragEnabled);
        ((LinearLayoutManager) primaryList.getLayoutManager()).scrollToPositionWithOffset(currentPosition, Math.abs(scrollOffset));

        // The column container is built once and reused, so the primary list is never added to a
        // second parent.
        ensureColumnContainer();
        mColumnLayout.removeAllViews();

        mColumnLayout.addView(columnContainer);
        // Resets the drag targets so that only the primary list can take drags.
        mLists.clear();
        mLists.add(primaryList);
        return primaryList;
    }


    private void setupPrimaryList() {
        primaryList.setHorizontalScrollBarEnabled(false);
        primaryList.setVerticalScrollBarEnabled(false);
        primaryList.setMotionEventSplittingEnabled(false);
        primaryList.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        primaryList.setLayoutManager(new LinearLayoutManager(getContext()));
        primaryList.setHasFixedSize(false);
        primaryList.setItemAnimator(new DefaultItemAnimator());
        primaryList.setLayoutManager(new LinearLayoutManager(context));
    }

    /**
     * The column width is fixed when the container is first created, using the value computed in
     * onFinishInflate.
     */
    private void ensureColumnContainer() {
        if (columnContainer == null) {
            columnContainer = new LinearLayout(getContext());
            columnContainer.setOrientation(LinearLayout.VERTICAL);
            columnContainer.setLayoutParams(new FrameLayout.LayoutParams(mColumnWidth, ViewGroup.LayoutParams.MATCH_PARENT));
            columnContainer.addView(primaryList);
        }
    }

    private void attachListeners() {

        // Removes the listener from an earlier setCardAdapter call so repeated calls don't stack
        // scroll callbacks.
        if (primaryScrollListener != null) {
            primaryList.removeOnScrollListener(primaryScrollListener);
        }
        primaryScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // The position helper is created on the first scroll and pointed at the current
                // list after that.
                if( positionHelper == null ){
                    positionHelper = RecyclerPositionHelper.create(recyclerView);
                } else {
                    positionHelper.setRecyclerView(recyclerView);
                }

                // The position is NO_POSITION when no child is fully visible. The offset is the
                // decorated start of the last child the search checked.
                currentPosition = positionHelper.findFirstVisiblePosition();
                scrollOffset= positionHelper.getLastChildOffset();
                if( getScrollListener() != null ){
                    // Position 0 reports the start; any other value, including NO_POSITION,
                    // reports not-at-start.
                    if( currentPosition == 0 ){
                        getScrollListener().onAtStart();
                    } else {
                        getScrollListener().onNotAtStart();
                    }
                }
            }
        };
        primaryList.addOnScrollListener(primaryScrollListener);

        primaryList.setDragItemListener(new DragItemRecyclerView.DragItemListener() {
            @Override
            public void onDragStarted(int itemPosition, float x, float y) {
                mDragStartRow = itemPosition;
                activeList = primaryList;
                // Moves the drag item by the column's x and the list's y so it is drawn over the
                // list it came from.
                dragItem.setOffset(((View) activeList.getParent()).getX(), activeList.getY());
                invalidate();
            }

            @Override
            public void onDragging(int itemPosition, float x, float y) {
                boolean moved = itemPosition != mLastDragRow;
                // The last row is only updated while a board listener is set.
                if (boardListener != null && moved) {
                    mLastDragRow = itemPosition;
                }
            }

            @Override
            public void onDragEnded(int newItemPosition) {

                // Clears the last row, then reports the start row and end row of the drag.
                mLastDragRow = -1;
                if (boardListener != null) {
                    boardListener.onItemDragEnded(mDragStartRow, newItemPosition);
                }
            }
        });


        cardAdapter.setDragSource(new DragSourceHolder.DragSource() {
            @Override
            public boolean startDrag(View itemView, long itemId) {
                // Starts the drag at the last recorded touch point, converted into primary list
                // coordinates.
                return primaryList.startDrag(itemView, itemId, touchXInList(primaryList), touchYInList(primaryList));
            }

            @Override
            public boolean isDragging() {
                return primaryList.isDragging();
            }
        });


        primaryList.setLayoutManager(new LinearLayoutManager(context));
        primaryList.setAdapter(cardAdapter);
        primaryList.setDragEnabled(mDragEnabled);
    }

    /**
     * Saves the current column after the parent's state. The Parcel constructor reads fields in
     * the same order writeToParcel writes them.
     */
    static class SavedState extends BaseSavedState {
        public static final Parcelable.Creator<SavedState> CREATOR
                = new Parcelable.Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };

        public int currentColumn;

        private SavedState(Parcelable superState, int currentColumn) {
            super(superState);
            this.currentColumn = currentColumn;
        }

        public SavedState(Parcel in) {
            super(in);
            currentColumn = in.readInt();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(currentColumn);
        }
    }

    /**
     * Receives a call on every scroll of the primary list, telling whether its first fully visible
     * item is position 0.
     */
    public interface ScrollListener {
        void onAtStart();
        void onNotAtStart();
    }

    /**
     * A listener to be notified when an item drag ends in a {@link CardsListView}.
     */
    public interface BoardListener {
        /**
         * Drags are completed.
         *
         * @param oldColumn  the position the dragged item came from before dragging
         * @param newColumn  the position the item is currently at
         */
        void onItemDragEnded(int oldColumn, int newColumn);
    }
}
