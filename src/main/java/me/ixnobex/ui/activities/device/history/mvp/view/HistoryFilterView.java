/*
 * Map-side contract for history filtering, extending MarkerListView and implemented by
 * HistoryFilterFragment. That fragment draws filtered GpsLocation lists and forwards day, title
 * and progress calls to its map.
 */
package me.ixnobex.ui.activities.device.history.mvp.view;

import java.util.List;

import me.ixnobex.services.network.model.GpsLocation;
import me.ixnobex.ui.map.listview.MarkerListView;

public interface HistoryFilterView extends MarkerListView {
    void resetFilter();

    void setProgressVisible(boolean show);

    void filterByAccuracy(List<GpsLocation> gpsLocations);

    void selectDay(int day);

    void showTitle(String title);
}
