/*
 * Hosts the horizontal day calendar. It inflates a scroll view with an inner linear layout and two
 * arrow images, jumps to the right end once layout is done, and appends CalendarDayView cells
 * supplied through the CalendarView interface. Scrolling is locked in two places together: the
 * scroll view's touch flag, and arrowsEnabled, which gates the arrow buttons because their
 * arrowScroll calls bypass the touch flag. addDays and the scroll toggles need onCreateView to
 * have run first, since the views are only looked up there.
 */
package me.ixnobex.ui.activities.device.history.fragments.calendar;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;

import me.ixnobex.R;

public class HistoryCalendarFragment extends Fragment implements CalendarView {
    private ImageView leftArrow;
    private ImageView rightArrow;
    private CalendarHorizontalScrollView scrollView;
    private LinearLayout calendarLayout;
    private boolean arrowsEnabled = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_device_history_calendar_horizontal, container, false);

        initViews(view);

        // Must follow initViews because it uses scrollView.
        scrollToEnd();

        return view;
    }

    private void scrollToEnd() {
        // Posted so it runs after the pending layout pass, when the content width that sets the
        // scroll range has been measured.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                // Smooth scrolling is turned off so the view jumps straight to the rightmost day
                // instead of animating there.
                scrollView.setSmoothScrollingEnabled(false);
                scrollView.fullScroll(View.FOCUS_RIGHT);
            }
        });
    }

    private void initViews(View view) {
        scrollView = (CalendarHorizontalScrollView) view.findViewById(R.id.horizontalScroll);
        calendarLayout = (LinearLayout) view.findViewById(R.id.linearLayoutCalendar);

        leftArrow = (ImageView) view.findViewById(R.id.imageViewLeftArrow);
        rightArrow = (ImageView) view.findViewById(R.id.imageViewRightArrow);

        leftArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (arrowsEnabled) {
                    scrollView.arrowScroll(View.FOCUS_LEFT);
                }
            }
        });

        rightArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (arrowsEnabled) {
                    scrollView.arrowScroll(View.FOCUS_RIGHT);
                }
            }
        });
    }

    @Override
    public void addDays(ArrayList<CalendarDayView> days) {
        // Appends in list order after any existing children; nothing is removed, so calling this
        // twice with the same days adds them twice.
        for (int i = 0; i < days.size(); ++i) {
            calendarLayout.addView(days.get(i));
        }
    }


    /**
     * Enables horizontal scrolling.
     */
    @Override
    public void enableScroll() {
        scrollView.enableScrolling();
        arrowsEnabled = true;
    }

    /**
     * Disables horizontal scrolling.
     */
    @Override
    public void disableScroll() {
        scrollView.disableScrolling();
        arrowsEnabled = false;
    }
}
