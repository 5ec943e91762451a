package me.ixnobex.ui.activities.device.list.fragments.cardview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Repeats scroll steps while a dragged card is held near an edge, until stopAutoScroll. Each step is
 * handed to the listener. In COLUMN mode a horizontal step moves a whole screen width at most once a
 * second; in POSITION mode it moves a few dp every frame.
 */
class AutoScroller {

    enum SnapMode {POSITION, COLUMN}

    enum ScrollDirection {UP, DOWN, LEFT, RIGHT}

    interface AutoScrollListener {
        void onAutoScrollPositionBy(int dx, int dy);
    }

    private static final int SCROLL_SPEED_DP = 8;
    private static final int AUTO_SCROLL_UPDATE_DELAY = 12;
    private static final int COLUMN_SCROLL_UPDATE_DELAY = 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final AutoScrollListener listener;
    private final int scrollSpeed;
    private final int columnWidth;
    private SnapMode snapMode = SnapMode.POSITION;
    private boolean autoScrolling;
    private long lastColumnScrollTime;

    AutoScroller(Context context, AutoScrollListener listener) {
        this.listener = listener;
        this.scrollSpeed = (int) (context.getResources().getDisplayMetrics().density * SCROLL_SPEED_DP);
        this.columnWidth = context.getResources().getDisplayMetrics().widthPixels;
    }

    void setSnapMode(SnapMode snapMode) {
        this.snapMode = snapMode;
    }

    boolean isAutoScrolling() {
        return autoScrolling;
    }

    void stopAutoScroll() {
        autoScrolling = false;
    }

    void startAutoScroll(ScrollDirection direction) {
        switch (direction) {
            case UP:
                start(0, scrollSpeed, false);
                break;
            case DOWN:
                start(0, -scrollSpeed, false);
                break;
            case LEFT:
                if (snapMode == SnapMode.POSITION) {
                    start(scrollSpeed, 0, false);
                } else {
                    start(columnWidth, 0, true);
                }
                break;
            case RIGHT:
                if (snapMode == SnapMode.POSITION) {
                    start(-scrollSpeed, 0, false);
                } else {
                    start(-columnWidth, 0, true);
                }
                break;
        }
    }

    private void start(int dx, int dy, boolean byColumn) {
        if (!autoScrolling) {
            autoScrolling = true;
            handler.removeCallbacksAndMessages(null);
            step(dx, dy, byColumn);
        }
    }

    private void step(final int dx, final int dy, final boolean byColumn) {
        if (!autoScrolling) {
            return;
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                step(dx, dy, byColumn);
            }
        }, AUTO_SCROLL_UPDATE_DELAY);
        if (!byColumn) {
            listener.onAutoScrollPositionBy(dx, dy);
        } else if (System.currentTimeMillis() - lastColumnScrollTime > COLUMN_SCROLL_UPDATE_DELAY) {
            listener.onAutoScrollPositionBy(dx, dy);
            lastColumnScrollTime = System.currentTimeMillis();
        }
    }
}
