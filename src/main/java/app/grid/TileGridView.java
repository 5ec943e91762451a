package app.grid;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import app.util.ArgChecks;
import app.util.GeometryUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

@SuppressWarnings({"FieldCanBeLocal", "WeakerAccess"})
public class TileGridView extends ViewGroup {

    /**
     * Specifies that a particular tile grid will have a fixed size.
     */
    public static final int GRID_MODE_FIXED = 0;

    /**
     * Specifies that a particular tile grid has a dynamic size. The size will be determined based
     * on the size of the parent view.
     */
    public static final int GRID_MODE_DYNAMIC = 1;

    protected TileAdapter adapter;

    /**
     * Default device specific pixel size.
     */
    private static final int DEFAULT_DSP_SIZE = 10;

    /**
     * Grid drawing mode. Defaults to dynamic.
     */
    private int gridMode = GRID_MODE_DYNAMIC;

    /**
     * Device specific size for each one of the tiles in the grid.
     * This will be the actual "size in pixels" for each one of the tiles in the grid only
     * if {@link #gridMode} is set to GRID_MODE_FIXED. Otherwise - this will be calculated
     * by {@link #onMeasure(int, int)}} based on the grid parent's dimensions.
     */
    private int dspSize = DEFAULT_DSP_SIZE;

    /**
     * If {@link #gridMode} is set to GRID_MODE_DYNAMIC, then this field will store the remainder
     * in pixels that is to be added to the height of the grid. Expect this to be less than
     * {@link #rowCount}.
     */
    protected int remainderHeight;

    /**
     * Number of rows in this grid. Will be initialized in {@link #onMeasure(int, int)}
     * from the adapter's bottom.
     */
    private int rowCount = UNSET_INDEX;

    /**
     * Maps each drawing position to the index of the child drawn there, sorted by z-order,
     * so that a tile with a greater z-order appears on top of the others.
     * Arrays.sort(T[] a, Comparator<T> c) is stable, so tiles with the same z-order keep
     * their insertion order, which is recorded in {@link TileLayoutParams#childIndex}.
     */
    private int[] childDrawOrder;

    private boolean zOrderEnabled;

    // Marks an unset rowCount and no scroll direction.
    private static final int UNSET_INDEX = -11;
    // indicates the lowest index of the tile added to the content band
    protected int firstIndex;
    // indicates the highest index of the tile added to the content band
    protected int lastIndex;

    protected static final int SCROLL_RIGHT = 0;
    protected static final int SCROLL_LEFT = 1;


    // children that went off screen, collected before they are recycled
    private final ArrayList<View> offscreenViews = new ArrayList<>();

    // states of a touch gesture
    protected static final int TOUCH_IDLE = 0;
    protected static final int TOUCH_DRAGGING = 1;
    protected static final int TOUCH_FLINGING = 2;

    // Moves IDLE to DRAGGING past the touch slop, DRAGGING to FLINGING in fling, and back to IDLE
    // when the scroller finishes or the finger lifts without a fling.
    protected int touchState = TOUCH_IDLE;
    private final int mTouchSlop;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;
    private float lastTouchX;
    private float lastTouchY;

    private final Point downPoint = new Point();
    private boolean tapPending = false;

    protected final Scroller mScroller;

    protected int scrollDirection = UNSET_INDEX;

    private VelocityTracker mVelocityTracker;

    public TileGridView(Context context) {
        this(context, null);
    }

    public TileGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TileGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        final ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();

        mScroller = new Scroller(context);

        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, app.R.styleable.BasicContentBand, defStyle, 0);
            dspSize = typedArray.getInteger(app.R.styleable.BasicContentBand_deviceSpecificPixelSize, dspSize);
            gridMode = typedArray.getInteger(app.R.styleable.BasicContentBand_gridMode, gridMode);
            // A TypedArray must be recycled once read.
            typedArray.recycle();
        }
    }

    // Cells become pixels by multiplication and pixels become cells by integer division, truncated
    // toward zero. With dspSize 10, pixel 25 is cell 2.
    protected int cellToPixel(int cellValue) {
        return cellValue * dspSize;
    }

    protected int pixelToCell(int pixelValue) {
        return pixelValue / dspSize;
    }

    /**
     * Called when we have to measure this tile grid view.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        final int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        final int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int height, width;
        if (adapter != null) {

            rowCount = adapter.getBottom();
            // rowCount is the divisor for dspSize in dynamic mode, so zero or negative rows are
            // rejected before any arithmetic.
            ArgChecks.check(rowCount > 0, "Adapter getBottom must return value greater than zero");
            if (gridMode == GRID_MODE_FIXED) {
                // calculate height
                height = dspSize * rowCount;
                if (heightMode == MeasureSpec.AT_MOST) {
                    height = height > heightSize ? heightSize : height;
                } else if (heightMode == MeasureSpec.EXACTLY) {
                    height = heightSize;
                }
                // calculate width
                width = adapter != null ? adapter.getEnd() * dspSize : widthSize;
                if (widthMode == MeasureSpec.AT_MOST) {
                    width = width > widthSize ? widthSize : width;
                } else if (widthMode == MeasureSpec.EXACTLY) {
                    width = widthSize;
                }

            } else { // gridMode == GRID_MODE_DYNAMIC
                if (heightMode == MeasureSpec.UNSPECIFIED) {
                    throw new RuntimeException("Can not have unspecified hight dimension in dynamic grid mode");
                }
                // calculate height
                dspSize = heightSize / rowCount;
                remainderHeight = heightSize % rowCount;
                height = heightSize;
                final int gridHeight = dspSize * rowCount;

                // dspSize * rowCount never exceeds heightSize, so under AT_MOST the grid always
                // shrinks to whole cells and drops the remainder.
                if (heightMode == MeasureSpec.AT_MOST) {
                    if (gridHeight <= heightSize) {
                        remainderHeight = 0;
                        height = gridHeight;
                    }
                } else if (heightMode != MeasureSpec.EXACTLY) {
                    height = gridHeight;
                }
                // calculate width
                width = adapter != null ? adapter.getEnd() * dspSize : widthSize;
                if (widthMode == MeasureSpec.AT_MOST) {
                    if (width > widthSize) {
                        width = widthSize;
                    }

                } else if (widthMode == MeasureSpec.EXACTLY) {
                    width = widthSize;
                }
            }
            setMeasuredDimension(width, height);
        }
        // without an adapter take the size offered by the parent
        else {
            setMeasuredDimension(widthSize, heightSize);
        }
    }

    /**
     * Called whenever this view needs to layout itself
     */
    @Override
    protected void onLayout(boolean arg0, int arg1, int arg2, int arg3, int arg4) {
        // add views if you have to
        if (getChildCount() == 0)
            addInitialTiles();

        // layout each one of the tile views
        int n = getChildCount();
        View v;
        // Tiles are added only on the first layout with no children, when getWidth is already
        // known.
        for (int i = 0; i < n; i++) {
            v = this.getChildAt(i);
            layoutChild(v);
        }
    }

    protected void layoutAndCache(View[] views) {
        for (View view : views) {
            layoutChild(view);
            view.setDrawingCacheEnabled(true);
        }
    }

    /**
     * Indicates that a particular child of the tile grid must be laid out.
     *
     * @param child the child to be laid out.
     */
    private void layoutChild(View child) {
        TileLayoutParams lp = (TileLayoutParams) child.getLayoutParams();

        int childLeft = cellToPixel(lp.tileX);
        int childTop = cellToPixel(lp.tileY);
        int childWidth = cellToPixel(lp.tileWidth);
        int childHeight = cellToPixel(lp.tileHeight);

        int childRight = childLeft + childWidth;
        int childBottom = childTop + childHeight;
        child.layout(childLeft, childTop, childRight, childBottom);
    }

    /**
     * As soon as we add tiles via fillLeft, fillRight or addInitialTiles,
     * we should call this method in order to correctly prepare the z-order of the tiles.
     * When this is done {@link #getChildDrawingOrder(int, int)} will draw the tiles according
     * to this z-order
     */
    protected void sortChildrenByZ() {
        // childIndex is valid only until the next add or remove; callers sort again after changing
        // children.
        View[] tiles = new View[getChildCount()];
        for (int i = 0; i < getChildCount(); i++) {
            tiles[i] = getChildAt(i);
            TileLayoutParams tlp = (TileLayoutParams) tiles[i].getLayoutParams();
            // keep track of the child's added index so that if one of the tiles has equal z-order
            // to another tile, but was added later - honor this insertion order
            tlp.childIndex = i;
        }

        // sorts the tiles according to their z-order
        Arrays.sort(tiles, new Comparator() {
            public int compare(Object view1, Object view2) {
                return compareByZ((View) view1, (View) view2);
            }

            /**
             * Compares two tiles based on their z-order property.
             */
            public int compareByZ(View v1, View v2) {
                TileLayoutParams lp1 = (TileLayoutParams) v1.getLayoutParams();
                TileLayoutParams lp2 = (TileLayoutParams) v2.getLayoutParams();
                // Ascending z means higher z is drawn later and appears on top.
                int res = lp1.z == lp2.z ? 0 : (lp1.z < lp2.z ? -1 : 1);
                return res;
            }
        });

        // Remember the "real" indices of the tiles while they're in sorted order
        // this is a mapped array from sorted tile order:real tile order
        // see how we use this in getChildDrawingOrder()
        childDrawOrder = new int[tiles.length];
        for (int i = 0; i < tiles.length; i++) {
            childDrawOrder[i] = ((TileLayoutParams) tiles[i].getLayoutParams()).childIndex;
        }
    }

    /**
     * Returns the index of the child to draw for this iteration.
     * This override reuses the sorted views array to retrieve the real child index.
     */
    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        // The framework draws i from 0 to childCount - 1, so childDrawOrder must hold one entry
        // per current child.
        return childDrawOrder[i];
    }

    protected void resetChildren() {
        removeAllViewsInLayout();
        childDrawOrder = null;
        addInitialTiles();
    }

    private void addInitialTiles() {
        if (adapter != null) {

            final int scrollX = getScrollX();
            final int end = scrollX + getWidth();
            final int startCell = pixelToCell(scrollX);
            final int endCell = pixelToCell(end) + 1;
            View[] vs = adapter.getViewsInRect(startCell, endCell);
            // Starting left at endCell and right at 0 lets the loop find the min tileX and max
            // right edge. With no views, firstIndex is endCell and lastIndex is 0.
            int left = endCell, right = 0;
            View v;
            for (int i = 0; i < vs.length; i++) {
                v = vs[i];
                TileLayoutParams lp = (TileLayoutParams) v.getLayoutParams();
                if (lp.getRight() > right)
                    right = lp.getRight();
                if (lp.tileX < left)
                    left = lp.tileX;

                // addViewInLayout does not request layout; these views are laid out by the
                // onLayout loop that called this method.
                addViewInLayout(v, -1, v.getLayoutParams(), true);
            }
            if (zOrderEnabled)
                sortChildrenByZ();
            firstIndex = left;
            lastIndex = right;
        }
    }

    // Fetches tiles whose right edge lies in (startCell, firstIndex] and lowers firstIndex to
    // their smallest tileX.
    protected void fillLeft() {
        if (adapter != null) {
            int scrollX = getScrollX();

            int startCell = pixelToCell(scrollX);
            if (startCell < firstIndex) {
                int first = firstIndex;
                View[] views = adapter.getRowViews(startCell, first);
                for (View view : views) {
                    TileLayoutParams lp = (TileLayoutParams) view.getLayoutParams();
                    if (lp.tileX < first)
                        first = lp.tileX;

                    addViewInLayout(view, -1, view.getLayoutParams(), true);
                }
                // Views added with addViewInLayout skip onLayout, so they are laid out here
                // directly.
                if (views.length > 0)
                    layoutAndCache(views);

                firstIndex = first;
            }
        }
    }

    // Fetches tiles whose x lies in [lastIndex, endCell), with endCell capped at the adapter's
    // last column.
    protected void fillRight() {
        if (adapter != null) {
            int scrollX = getScrollX();
            int end = scrollX + getWidth();

            int last = lastIndex;
            int endCell = pixelToCell(end) + 1;
            if (endCell > adapter.getEnd())
                endCell = adapter.getEnd();

            if (last < endCell) {
                View[] views = adapter.getColumnViews(last, endCell);
                int right = last;
                for (View view : views) {
                    TileLayoutParams lp = (TileLayoutParams) view.getLayoutParams();
                    if (lp.getRight() > right)
                        right = lp.getRight();

                    addViewInLayout(view, -1, view.getLayoutParams(), true);
                }
                if (views.length > 0)
                    layoutAndCache(views);

                // lastIndex is an exclusive right edge, the largest getRight() among the views
                // just added.
                lastIndex = right;
            }
        }
    }

    private void recycleOffscreen() {
        if (getChildCount() == 0)
            return;
        int scrollX = getScrollX();
        int right = scrollX + getWidth();
        right = pixelToCell(right);
        // pixelToCell truncates toward zero, so the range is widened by one cell to keep partly
        // visible tiles. With dspSize 10, scrollX 0 and width 95, right is 9, giving rightRange
        // 10, and left is 0, giving leftRange -1.
        int rightRange = (right >= 0) ? right + 1 : right;
        int left = scrollX;
        left = pixelToCell(left);
        int leftRange = (left <= 0) ? left - 1 : left;

        offscreenViews.clear();

        View v;
        for (int i = 0; i < getChildCount(); i++) {
            v = getChildAt(i);
            TileLayoutParams lp = (TileLayoutParams) v.getLayoutParams();
            if (!isTileVisible(lp, leftRange, rightRange)) {
                offscreenViews.add(v);
            }
        }
        View view;
        // Removal happens in a second pass because removing while walking getChildAt indices would
        // skip the next child.
        for (int i = 0; i < offscreenViews.size(); i++) {
            view = offscreenViews.get(i);
            // The view is detached before it goes to the pool, since bindView may hand it out
            // again and a view can only have one parent.
            removeViewInLayout(view);
            adapter.recycleView(view);
        }
        offscreenViews.clear();

        // reinit the first and last indices
        int first = rightRange;
        int last = leftRange;
        // first starts at the right bound and last at the left bound so the loop finds the min
        // tileX and max right edge. If no child is left, firstIndex ends above lastIndex, and the
        // next fillLeft or fillRight fetches again.
        for (int i = 0; i < getChildCount(); i++) {
            v = getChildAt(i);
            TileLayoutParams lp = (TileLayoutParams) v.getLayoutParams();
            if (lp.getRight() > last)
                last = lp.getRight();
            if (lp.tileX < first)
                first = lp.tileX;
        }
        firstIndex = first;
        lastIndex = last;
    }

    /**
     * Indicates whether a particular tile layout parameters objects is located in the given scrolling range.
     * In other words whether it is visible or not.
     *
     * @param lp    the layout parameters object to inspect
     * @param start the left scrolling limit for the above mentioned layout params
     * @param end   the right scrolling limit for the above mentioned layout params
     */
    private boolean isTileVisible(TileLayoutParams lp, int start, int end) {
        // tiles fully located to left of screen or fully located to right of screen
        // are actually NOT visible. All other tiles are visible
        return !(lp.tileX + lp.tileWidth <= start || lp.tileX >= end);
    }

    private void enableChildrenCache() {
        setChildrenDrawingCacheEnabled(true);
        setChildrenDrawnWithCacheEnabled(true);

    }

    private void disableChildrenCache() {
        // Only the drawn-with-cache flag is cleared; children keep their caches enabled.
        setChildrenDrawnWithCacheEnabled(false);
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return createLayoutParams();
    }

    protected TileLayoutParams createLayoutParams() {
        return new TileLayoutParams();
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new TileLayoutParams();
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Params failing this check go through generateLayoutParams when added, which returns
        // blank TileLayoutParams and ignores the given ones.
        return (p instanceof TileLayoutParams);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        final int action = ev.getAction();

        // Once dragging, every move is taken from the children so they never see the rest of the
        // gesture.
        if (action == MotionEvent.ACTION_MOVE && touchState == TOUCH_DRAGGING) {
            return true;
        }

        // save the point

        final float x = ev.getX();
        final float y = ev.getY();

        // getAction() keeps the pointer index bits, so secondary-pointer actions match no case
        // here.
        switch (action) {
            case MotionEvent.ACTION_MOVE:
                final int xDiff = (int) Math.abs(x - lastTouchX);
                final int yDiff = (int) Math.abs(y - lastTouchY);
                if (xDiff > mTouchSlop || yDiff > mTouchSlop) {
                    touchState = TOUCH_DRAGGING;
                    tapPending = false;
                    enableChildrenCache();

                    // Disallow long press.
                    cancelLongPress();
                }
                break;
            case MotionEvent.ACTION_DOWN:
                lastTouchX = x;
                lastTouchY = y;
                downPoint.x = (int) x;
                downPoint.y = (int) y;
                // A down event while the scroller is still running is treated as a drag, so the
                // touch catches the fling instead of registering as a tap.
                touchState = mScroller.isFinished() ? TOUCH_IDLE : TOUCH_DRAGGING;

                if (touchState == TOUCH_IDLE) {
                    tapPending = true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                downPoint.x = downPoint.y = -1;
                break;
            case MotionEvent.ACTION_UP:
                if (tapPending) {
                    if (touchState == TOUCH_IDLE) {
                        float distance = GeometryUtils.distance(downPoint.x, downPoint.y, x, y);
                        long time = ev.getEventTime() - ev.getDownTime();
                        // A tap must be shorter than the long-press timeout and move less than the
                        // touch slop from the down point.
                        if (time < ViewConfiguration.getLongPressTimeout() && distance < mTouchSlop)
                            dispatchItemClick(downPoint);
                    }
                    tapPending = false;
                }
                downPoint.x = downPoint.y = -1;
                touchState = TOUCH_IDLE;
                disableChildrenCache();
                break;
        }

        return touchState == TOUCH_DRAGGING;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(ev);

        final int action = ev.getAction();
        final float x = ev.getX();
        final float y = ev.getY();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Touching the grid stops a running fling in place.
                if (!mScroller.isFinished()) {
                    mScroller.forceFinished(true);
                }

                lastTouchX = x;
                lastTouchY = y;
                break;

            case MotionEvent.ACTION_MOVE:
                if (touchState == TOUCH_DRAGGING) {
                    // Scroll to follow the motion event
                    final int deltaX = (int) (lastTouchX - x);
                    final int deltaY = (int) (lastTouchY - y);
                    lastTouchX = x;
                    lastTouchY = y;

                    scrollByClamped(deltaX, deltaY);

                } else {
                    final int xDiff = (int) Math.abs(x - lastTouchX);
                    final int yDiff = (int) Math.abs(y - lastTouchY);
                    if (xDiff > mTouchSlop || yDiff > mTouchSlop) {
                        touchState = TOUCH_DRAGGING;
                        enableChildrenCache();
                        // Disallow long press.
                        cancelLongPress();
                    }
                }
                break;

            case MotionEvent.ACTION_UP:

                if (tapPending && touchState == TOUCH_IDLE) {
                    float distance = GeometryUtils.distance(downPoint.x, downPoint.y, x, y);
                    long time = ev.getEventTime() - ev.getDownTime();
                    if (time < ViewConfiguration.getLongPressTimeout() && distance < mTouchSlop)
                        dispatchItemClick(downPoint);
                    tapPending = false;
                }

                if (touchState == TOUCH_DRAGGING) {
                    final VelocityTracker velocityTracker = mVelocityTracker;
                    // Velocity is in pixels per second, capped at maxFlingVelocity.
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);

                    final int initialXVelocity = (int) velocityTracker.getXVelocity();
                    final int initialYVelocity = (int) velocityTracker.getYVelocity();
                    if ((Math.abs(initialXVelocity) + Math.abs(initialYVelocity)) > minFlingVelocity) {
                        // Velocities are negated for the same reason as deltaX: scroll offset runs
                        // opposite to finger motion.
                        fling(-initialXVelocity, -initialYVelocity);
                    } else {

                        disableChildrenCache();
                        touchState = TOUCH_IDLE;
                        downPoint.x = downPoint.y = -1;
                    }

                    // Release the drag.
                    if (mVelocityTracker != null) {
                        mVelocityTracker.recycle();
                        mVelocityTracker = null;
                    }
                } else {
                    disableChildrenCache();
                    touchState = TOUCH_IDLE;
                    downPoint.x = downPoint.y = -1;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                touchState = TOUCH_IDLE;
                break;
        }

        return true;
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            // Scrolling ends as soon as both X and Y reach their final values.
            if (mScroller.getFinalX() == mScroller.getCurrX() && mScroller.getFinalY() == mScroller.getCurrY()) {
                mScroller.abortAnimation();
                touchState = TOUCH_IDLE;
                scrollDirection = UNSET_INDEX;

                disableChildrenCache();
            } else {
                scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
                postInvalidate();
            }
        } else if (touchState == TOUCH_FLINGING) {
            touchState = TOUCH_IDLE;
            scrollDirection = UNSET_INDEX;

            disableChildrenCache();
        }

        // This runs on every computeScroll, so tiles leaving the screen are recycled and new ones
        // fetched on the side given by scrollDirection. Child indices change, so z-order is sorted
        // again.
        recycleOffscreen();
        if (scrollDirection == SCROLL_LEFT)
            fillLeft();
        if (scrollDirection == SCROLL_RIGHT)
            fillRight();
        if (zOrderEnabled)
            sortChildrenByZ();
    }

    public void fling(int velocityX, int velocityY) {
        touchState = TOUCH_FLINGING;
        final int startX = getScrollX();
        final int startY = getScrollY();

        final int adapterEnd = cellToPixel(adapter.getEnd());
        final int bottom = cellToPixel(adapter.getBottom());

        final int maxY = bottom + remainderHeight;
        // X stays within [0, adapterEnd - width]. The Y limit includes remainderHeight, so the
        // leftover pixels below the last row can be reached.
        mScroller.fling(startX, startY, velocityX, velocityY, 0, adapterEnd - getWidth(), 0, maxY - getHeight());

        if (velocityX < 0)
            scrollDirection = SCROLL_LEFT;
        else if (velocityX > 0)
            scrollDirection = SCROLL_RIGHT;

        invalidate();
    }

    protected void scrollByClamped(int deltaX, int deltaY) {
        // scroll to your heart's content but do not cross the adapter's bounds
        int adapterEnd = cellToPixel(adapter.getEnd());
        int maxY = cellToPixel(adapter.getBottom()) + remainderHeight;
        int nextX = getScrollX() + deltaX;
        int nextY = getScrollY() + deltaY;

        // Deltas are trimmed so the scroll lands exactly on the bound. Starting at scrollX 5,
        // deltaX -20 gives nextX -15, so deltaX becomes -5 and scrollX ends at 0.
        if (nextX < 0) {
            deltaX = 0 - nextX + deltaX;
        } else if (nextX > adapterEnd - getWidth()) {
            deltaX = adapterEnd - getWidth() - nextX + deltaX;
        }

        if (nextY < 0) {
            deltaY = 0 - nextY + deltaY;
        } else if (nextY > maxY - getHeight()) {
            deltaY = maxY - getHeight() - nextY + deltaY;
        }

        // A zero deltaX counts as SCROLL_RIGHT.
        if (deltaX < 0) {
            scrollDirection = SCROLL_LEFT;
        } else {
            scrollDirection = SCROLL_RIGHT;
        }

        scrollBy(deltaX, deltaY);
    }

    protected void dispatchItemClick(Point p) {
        // find out which child was clicked and fire the appropriate event
        final int count = getChildCount();
        final Rect rect = new Rect();
        View v;
        for (int i = 0; i < count; i++) {
            v = getChildAt(i);
            v.getHitRect(rect);
            // Touch coordinates are relative to the view, while hit rects follow layout positions
            // in content space, so the scroll offset is added. Every child containing the point is
            // reported, so overlapping tiles each fire.
            if (rect.contains(getScrollX() + p.x, getScrollY() + p.y)) {
                if (itemClickListener != null)
                    itemClickListener.onItemClick(v);
            }
        }
    }

    public TileAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(TileAdapter adapter) {
        this.adapter = adapter;
        // a new adapter means the grid must be laid out again
        requestLayout();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    // Takes effect at the next measure.
    public void setGridMode(int gridMode) {
        this.gridMode = gridMode;
    }

    // In dynamic mode onMeasure overwrites this value.
    public void setDspSize(int dspSize) {
        this.dspSize = dspSize;
    }

    public void setZOrderEnabled(boolean enabled) {
        this.zOrderEnabled = enabled;
        // Without this flag the framework never calls getChildDrawingOrder and z is ignored.
        setChildrenDrawingOrderEnabled(enabled);
    }

    // Column arguments are in cells. getColumnViews is half-open on x, and getRowViews is
    // half-open on the right edge from the other side.
    public interface TileAdapter {
        /**
         * @return maximum number of rows in this adapter
         */
        int getBottom();

        /**
         * @return maximum number of columns to exist in this adapter
         */
        int getEnd();

        /**
         * @return complete number of views from this adapter
         */
        int getCount();

        /**
         * @return the views of the tiles whose x lies in the given column range. iy is exclusive
         */
        View[] getColumnViews(int ix, int iy);

        /**
         * @return the views of the tiles whose right edge lies after ix and up to iy. iy is inclusive
         */
        View[] getRowViews(int ix, int iy);

        /**
         * @return the views of the tiles that start or end in the column range from x to y
         */
        View[] getViewsInRect(int x, int y);

        void recycleView(View view);
    }

    public abstract static class BaseTileAdapter<V extends View, Tile extends ItemLayoutParams> implements TileAdapter {

        /**
         * This constructor leaves tilesByX and tilesByEnd null, so setTiles must run before any
         * query.
         */
        public BaseTileAdapter() {

        }

        public BaseTileAdapter(ArrayList<Tile> tiles) {
            sortTiles(tiles);
        }

        protected ArrayList<Tile> tilesByX;

        protected ArrayList<Tile> tilesByEnd;

        private final ViewRecycler<V> viewCache = new ViewRecycler<>();

        public abstract V bindView(Tile tile, V view);

        @SuppressWarnings("unchecked")
        public void recycleView(View view) {
            viewCache.recycleView((V) view);
        }

        public int getCount() {
            return tilesByX.size();
        }

        /**
         * tilesByEnd is sorted by right edge, so its last tile holds the largest one. An empty
         * list gives 0.
         */
        public int getEnd() {
            int right = 0;
            if (tilesByEnd.size() > 0) {
                Tile end = tilesByEnd.get(tilesByEnd.size() - 1);
                right = end.getRight();
            }
            return right;
        }

        /**
         * Every view gets new params built from the given tile, since a recycled view may still
         * carry the params of the tile it showed before.
         */
        private void ensureLayoutParams(View view, Tile interfaceTile) {
            view.setLayoutParams(toLayoutParams(interfaceTile));
        }

        public View[] getColumnViews(int ix, int iy) {
            View[] views;
            if (ix == iy) {
                views = new View[0];
            } else {
                List<Tile> tiles = tilesInColumns(ix, iy);
                views = new View[tiles.size()];
                for (int j = 0; j < views.length; j++) {
                    Tile tile = tiles.get(j);
                    // getCachedView can return null, so bindView must create a view in that case.
                    views[j] = bindView(tile, viewCache.getCachedView());
                    ensureLayoutParams(views[j], tile);
                }
            }
            return views;
        }

        public View[] getRowViews(int ix, int iy) {
            View[] views;
            if (ix == iy) {
                views = new View[0];
            } else {
                List<Tile> tiles = tilesInRows(ix, iy);
                views = new View[tiles.size()];
                for (int j = 0; j < views.length; j++) {
                    Tile tile = tiles.get(j);
                    views[j] = bindView(tile, viewCache.getCachedView());
                    ensureLayoutParams(views[j], tile);
                }
            }
            return views;
        }

        public View[] getViewsInRect(int x, int y) {
            // Tiles starting in [x, y) and tiles ending in (x, y] are combined, so a tile reaching
            // into the range from either side is included.
            List<Tile> columnTiles = tilesInColumns(x, y);
            List<Tile> rowTiles = tilesInRows(x, y);
            List<Tile> merge = GeometryUtils.merge(columnTiles, rowTiles);
            View[] views = new View[merge.size()];
            for (int j = 0; j < views.length; j++) {
                Tile interfaceTile = merge.get(j);
                View view = viewCache.getCachedView();
                views[j] = bindView(interfaceTile, (V) view);
                ensureLayoutParams(views[j], interfaceTile);
            }
            return views;
        }

        public void setTiles(ArrayList<Tile> tiles) {
            sortTiles(tiles);
            if (dataSetListener != null)
                dataSetListener.onDataSetChanged();
        }

        interface OnDataSetChangedListener {
            void onDataSetChanged();
        }

        protected OnDataSetChangedListener dataSetListener;

        public void setOnDataSetChangedListener(OnDataSetChangedListener listener) {
            this.dataSetListener = listener;
        }

        private final Comparator<Tile> xComparator = new Comparator<Tile>() {
            public int compare(Tile o1, Tile o2) {
                return compareX(o1, o2);
            }

            public int compareX(Tile t1, Tile t2) {
                return t1.getX() == t2.getX() ? 0 : (t1.getX() < t2.getX() ? -1 : 1);
            }
        };
        /**
         * Despite its name, this orders tiles by right edge, the key tilesInRows and getEnd depend
         * on.
         */
        private final Comparator<Tile> yComparator = new Comparator<Tile>() {
            public int compare(Tile o1, Tile o2) {
                return compareY(o1, o2);
            }

            public int compareY(Tile t1, Tile t2) {
                return t1.getRight() == t2.getRight() ? 0 : (t1.getRight() < t2.getRight() ? -1 : 1);
            }
        };

        protected void sortTiles(ArrayList<Tile> tiles) {
            // clone gives a shallow copy, so the caller's list keeps its order. Collections.sort
            // is stable, and tilesByEnd is copied from tilesByX, so tiles with equal right edges
            // stay in x order.
            tilesByX = (ArrayList<Tile>) tiles.clone();
            Collections.sort(tilesByX, xComparator);
            tilesByEnd = (ArrayList<Tile>) tilesByX.clone();
            Collections.sort(tilesByEnd, yComparator);
        }

        public List<Tile> tilesInColumns(int ix, int iy) {
            List<Tile> result;
            if (tilesByX.size() == 0)
                result = Collections.emptyList();
            else {
                // indexForX finds the first tile with x >= ix, and the walk stops at the first x
                // >= iy, so the result is x in [ix, iy). With x values [0,3,5,8], ix 3 and iy 8
                // give the tiles at 3 and 5.
                int iStart = indexForX(ix);
                if (tilesByX.get(iStart).getX() >= ix && tilesByX.get(iStart).getX() <= iy) {
                    Tile current = tilesByX.get(iStart);
                    int iEnd = iStart;
                    // When the start tile's x equals iy, the loop never advances and subList
                    // returns an empty view.
                    while (current.getX() < iy) {
                        iEnd++;
                        if (iEnd >= tilesByX.size())
                            break;
                        current = tilesByX.get(iEnd);
                    }
                    result = tilesByX.subList(iStart, iEnd);
                } else {
                    result = Collections.emptyList();
                }
            }
            return result;
        }

        public List<Tile> tilesInRows(int ix, int iy) {
            List<Tile> result;
            if (tilesByEnd.size() == 0)
                result = Collections.emptyList();
            else {
                // indexForEnd(ix + 1) finds the first tile with right > ix, so the result is right
                // edges in (ix, iy]. With rights [2,4,6,9], ix 2 and iy 6 give the tiles ending at
                // 4 and 6.
                int iStart = indexForEnd(ix + 1);
                if (tilesByEnd.get(iStart).getRight() > ix && tilesByEnd.get(iStart).getRight() <= iy) {
                    Tile current = tilesByEnd.get(iStart);
                    int iEnd = iStart;
                    while (current.getRight() <= iy) {
                        iEnd++;
                        if (iEnd >= tilesByEnd.size())
                            break;
                        current = tilesByEnd.get(iEnd);
                    }
                    result = tilesByEnd.subList(iStart, iEnd);
                } else {
                    result = Collections.emptyList();
                }
            }
            return result;
        }

        /**
         * @return Will return the closest index of the tile, given its x
         */
        private int indexForX(int x) {
            // Binary search for the lower bound of x. mid = low + (high - low) / 2 avoids int
            // overflow. The forward walk below moves past tiles still left of x, stopping at the
            // last index. An empty list returns 0, so callers check the size first.
            int high = tilesByX.size() - 1;
            int low = 0, mid = 0;
            Tile current = null;
            while (low <= high) {
                mid = low + (high - low) / 2;
                current = tilesByX.get(mid);
                if (x > current.getX()) {
                    low = mid + 1;
                } else {
                    high = mid - 1;
                }
            }
            // move forward to the first tile that is not left of x
            while (current != null && current.getX() < x && mid < tilesByX.size() - 1) {
                mid++;
                current = tilesByX.get(mid);
            }
            return mid;
        }

        /**
         * @return Will return the closest index of the tile, given its end
         */
        private int indexForEnd(int end) {
            // Same lower-bound search as indexForX, keyed on the right edge in tilesByEnd.
            int high = tilesByEnd.size() - 1;
            int low = 0, mid = 0;
            Tile current = null; // will be initialized in the while loop
            while (low <= high) {
                mid = low + (high - low) / 2;
                current = tilesByEnd.get(mid);
                if (end > current.getRight()) {
                    low = mid + 1;
                } else {
                    high = mid - 1;
                }
            }
            // move forward to the first tile that does not end before end
            while (current != null && current.getRight() < end && mid < tilesByEnd.size() - 1) {
                mid++;
                current = tilesByEnd.get(mid);
            }
            return mid;
        }

        public TileLayoutParams toLayoutParams(Tile interfaceTile) {
            TileLayoutParams lp = new TileLayoutParams();
            lp.tileId = interfaceTile.getId();
            lp.tileX = interfaceTile.getX();
            lp.tileY = interfaceTile.getY();
            lp.tileWidth = interfaceTile.getWidth();
            lp.tileHeight = interfaceTile.getHeight();
            lp.z = interfaceTile.getZ();

            return lp;
        }
    }

    public static class TileLayoutParams extends ViewGroup.LayoutParams {

        public TileLayoutParams() {
            // The framework width and height are not read by this view's layout; position and size
            // come from the tile fields, in cells.
            super(UNSET_INDEX, UNSET_INDEX);
        }

        // the identifier of the layout item
        public int tileId;

        // the x coordinate of the tile --> the leftmost X
        public int tileX;

        // the y coordinate of the tile --> the topmost Y
        public int tileY;

        // the width of the tile
        public int tileWidth;

        // the height of the tile
        public int tileHeight;

        // the z-order of the tile
        public int z;

        /**
         * The child's position at the last sortChildrenByZ, used to map sorted order back to child
         * order.
         */
        private int childIndex;

        /**
         * Exclusive right edge in cells: a tile at x 3 with width 2 covers columns 3 and 4 and
         * returns 5.
         */
        public int getRight() {
            return tileX + tileWidth;
        }
    }

    // Each view is queued at the back and taken from the front.
    private static class ViewRecycler<T extends View> {
        final LinkedList<WeakReference<T>> viewPool = new LinkedList<>();

        /**
         * The pool holds weak references, so pooled views may already be collected. Cleared
         * entries are drained, and null is returned when none survive, even if the pool was not
         * empty.
         */
        T getCachedView() {
            if (viewPool.size() != 0) {
                T v;
                do {
                    v = viewPool.removeFirst().get();
                } while (v == null && viewPool.size() != 0);
                return v;
            }
            return null;
        }

        void recycleView(T view) {
            WeakReference<T> ref = new WeakReference<>(view);
            viewPool.addLast(ref);
        }
    }

    private OnItemClickListener itemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View v);
    }
}
