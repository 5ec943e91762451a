/*
 * A single day cell for the horizontal history calendar. It inflates a layout holding two text
 * views and fills in the weekday label and the day number. It also stores the day's date and
 * whether the day is active. Inactive days are made unclickable and drawn grey once, at
 * construction; after that the getters and setters only read or replace stored values.
 */
package me.ixnobex.ui.activities.device.history.fragments.calendar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Date;

import me.ixnobex.R;

/**
 * Calendar day view that shows the day number and weekday.
 */
public class CalendarDayView extends RelativeLayout {
    private TextView dayLabel;
    private TextView dayNumber;
    private Date date;
    private boolean active;

    public CalendarDayView(Date date, String weekDay, int day, int month,
                           boolean active, Context context) {
        // Chains to the three-argument constructor, which inflates the item layout into this view.
        // The findViewById lookups below depend on that having happened first.
        this(context, null);

        setActive(active);

        setDate(date);
        dayLabel = (TextView) findViewById(R.id.textViewDay);
        setmDay((TextView) findViewById(R.id.textView19));
        dayLabel.setText(weekDay);
        // Concatenating with an empty string passes a String; TextView.setText(int) would instead
        // treat the number as a string resource id.
        getmDay().setText("" + day);

        getmDay().setClickable(active);
        dayLabel.setClickable(active);

        // Inactive days are greyed out
        if (!active) {
            getmDay().setTextColor(Color.GRAY);
            dayLabel.setTextColor(Color.GRAY);
        }
    }

    /**
     * Returns the day-number view, the same one getmDay returns.
     */
    public TextView getTextVtewDay() {
        return getmDay();
    }

    public CalendarDayView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CalendarDayView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.fragment_device_history_calendar_item, this);
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public TextView getmDay() {
        return dayNumber;
    }

    public void setmDay(TextView dayNumber) {
        this.dayNumber = dayNumber;
    }

    public boolean isActive() {
        return active;
    }

    /**
     * Sets state of current view.
     * @param active whether the day is marked as active
     */
    public void setActive(boolean active) {
        // Only stores the flag; the clickable state and grey colour are set in the first
        // constructor and are not updated here.
        this.active = active;
    }


}
