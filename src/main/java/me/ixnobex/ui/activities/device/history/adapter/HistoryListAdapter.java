/*
 * Renders GPS locations as history rows with address lines, an accuracy radius and unit, a time
 * icon and a time or time range. getView reuses row views through a holder kept as the view tag,
 * then fills the row through helper methods; a row with no city shows placeholder backgrounds and
 * a spinner. items is the same list handed to the superclass, read by position.
 */
package me.ixnobex.ui.activities.device.history.adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;

import me.ixnobex.NotiOneApp;
import me.ixnobex.R;
import me.ixnobex.services.network.model.GpsLocation;
import me.ixnobex.utils.DateUtils;

public class HistoryListAdapter extends ArrayAdapter {
    Context context;
    /**
     * Overwritten on each getView; holds only the unit of the row bound last.
     */
    private String radiusUnit;
    private ArrayList<GpsLocation> items;

    public HistoryListAdapter(Context context, int textViewResourceId, ArrayList<GpsLocation> objects) {
        super(context, textViewResourceId, objects);
        this.context = context;
        this.items = objects;
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        HistoryViewHolder holder;
        if (v == null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            v = inflater.inflate(R.layout.list_item_history, null);
            holder = new HistoryViewHolder(v);
        } else {
            holder = (HistoryViewHolder) v.getTag();
        }


        v.setTag(holder);

        // Positions at or beyond items.size() return the row unchanged, still showing what it held
        // before.
        if (position < items.size()) {

            GpsLocation item = items.get(position);

            bindLoading(holder, item.getCity());
            bindText(holder, item);
            radiusUnit = formatRadius(item.getAccuracy(), item.getNormalizedAccuracy());

            // Example: accuracy 1500 with normalized 2 shows "2 km"; accuracy 80 with normalized
            // 80 shows "80 m".
            holder.radiusView.setText(item.getNormalizedAccuracy() + radiusUnit);
            holder.timeIconView.setBackgroundResource(iconFor(position));
            holder.timeView.setText(formatTime(item.getStartTime(), item.getEndTime()));

            // Pre-Lollipop devices get the spinner tinted with the primary color through a color
            // filter.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                holder.progressBarLoading.getIndeterminateDrawable().setColorFilter(NotiOneApp.appContext.getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
            }
        }
        return v;
    }

    private String formatRadius(int accuracy, int normalizedAccuracy) {
        // Normalized accuracy 1 always means kilometres, even when the raw accuracy is under 1000.
        if (normalizedAccuracy == 1) {
            return DistanceUnit.KILOMETRE.toString();
        } else if (accuracy > 999) {
            return DistanceUnit.KILOMETRE.toString();
        } else {
            return DistanceUnit.METRE.toString();
        }

    }

    private void bindText(HistoryViewHolder holder, GpsLocation item) {
        String street = item.getStreet();
        String city = item.getCity();
        // Streets passing isStreetName get two lines; otherwise street and city are joined on the
        // first line and the second is cleared.
        if (item.isStreetName(street)) {
            holder.addressView.setText(street);
            holder.address2View.setText(city);
        } else {
            holder.addressView.setText(joinAddress(street, city));
            holder.address2View.setText("");
        }
    }

    /**
     * Example: "North Road" and "Leeds" give "North Road, Leeds"; an empty street gives ", Leeds";
     * both empty give "". Null strings throw.
     */
    private String joinAddress(String street, String city) {
        String text = "";
        if (street.length() > 0) {
            text += street;
        }
        if (city.length() > 0) {
            text += ", " + city;
        }
        return text;
    }

    private void bindLoading(HistoryViewHolder holder, String city) {
        // A missing city is treated as still loading: placeholder drawable on both address lines
        // and a visible spinner.
        if (city == null || city.length() == 0) {

            holder.addressView.setBackgroundDrawable(NotiOneApp.appContext.getResources().getDrawable(R.drawable.load_content));
            holder.address2View.setBackgroundDrawable(NotiOneApp.appContext.getResources().getDrawable(R.drawable.load_content));
            holder.progressBarLoading.setVisibility(View.VISIBLE);
        } else {
            holder.addressView.setBackgroundColor(0);
            holder.address2View.setBackgroundColor(0);
            holder.progressBarLoading.setVisibility(View.INVISIBLE);
        }
    }

    private int iconFor(int position) {
        // Only the first row gets the highlighted icon; all others are grey.
        return position == 0 ? R.drawable.list_item_history_icon : R.drawable.list_history_icon_gray;
    }

    private String formatTime(long start, long end) {
        // Example: a span of 300000 ms is over one minute, so end is shown above start; a span of
        // 60000 ms or less shows end only.
        long dif = (end - start);
        if (dif > 60 * 1000) {
            return DateUtils.formatTime(end) + "\n" + DateUtils.formatTime(start);
        } else {
            return DateUtils.formatTime(end);
        }
    }

    /**
     * toString gives the suffix with a leading space, appended straight after the number.
     */
    public enum DistanceUnit {
        METRE(" m"),
        KILOMETRE(" km");

        private String stringValue;

        DistanceUnit(String dist) {
            stringValue = dist;
        }

        @Override
        public String toString() {
            return stringValue;
        }
    }

    static class HistoryViewHolder extends RecyclerView.ViewHolder {

        TextView addressView;
        TextView address2View;
        TextView radiusView;
        ImageView timeIconView;
        TextView timeView;
        ProgressBar progressBarLoading;

        public HistoryViewHolder(View v) {

            super(v);

            addressView = (TextView) v.findViewById(R.id.textViewAddress);
            address2View = (TextView) v.findViewById(R.id.textViewAddress2);
            radiusView = (TextView) v.findViewById(R.id.textViewRadius);
            timeIconView = (ImageView) v.findViewById(R.id.imageViewTimeIcon);
            timeView = (TextView) v.findViewById(R.id.textViewTime);
            progressBarLoading = (ProgressBar) v.findViewById(R.id.progressBarContent);

        }


    }

}
