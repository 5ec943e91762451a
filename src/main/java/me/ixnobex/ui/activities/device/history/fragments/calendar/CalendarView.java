package me.ixnobex.ui.activities.device.history.fragments.calendar;

import java.util.ArrayList;

/**
 * Calendar view interface.
 */
public interface CalendarView {
    /**
     * Enables scrolling.
     */
    void enableScroll();

    /**
     * Disables scrolling.
     */
    void disableScroll();

    /**
     * Add CalendarDayView objects to layout. Shown in
     * CalendarHorizontalScrollView.
     * @param calendarDayViews day views to add
     */
    void addDays(ArrayList<CalendarDayView> calendarDayViews);
}
