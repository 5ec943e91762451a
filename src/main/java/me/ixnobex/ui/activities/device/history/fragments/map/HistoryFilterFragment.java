/*
 * Map fragment for device history. It receives GpsLocation lists and hands them to map methods
 * inherited from BaseMapFragment, passing each list through filterItems first. Each remaining view
 * call forwards to one inherited map method.
 */
package me.ixnobex.ui.activities.device.history.fragments.map;

import java.util.List;

import me.ixnobex.services.network.model.GpsLocation;
import me.ixnobex.ui.activities.device.history.mvp.view.HistoryFilterView;
import me.ixnobex.ui.map.BaseMapFragment;
import me.ixnobex.utils.Logger;

/**
 * Device history map fragment.
 */
public class HistoryFilterFragment extends BaseMapFragment implements HistoryFilterView {

    /**
     * Logs how many locations have an accuracy above 500 meters,
     * filters the list and shows the result on the map.
     *
     * @param gpsLocations array of gps locations that will be
     *                     filtered.
     */
    @Override
    public void filterByAccuracy(List<GpsLocation> gpsLocations) {
        // countAccurate runs on the list before and after filterItems, so the debug log shows the
        // two counts for comparison.
        Logger.debug("Count before filter accuracy >= 500m " + countAccurate(gpsLocations));
        List<GpsLocation> filtered = filterItems(gpsLocations);
        Logger.debug("Count after filter accuracy >= 500m " + countAccurate(filtered));
        showMapItems(filtered);
    }

    @Override
    public void showRecords(List<GpsLocation> gpsLocations) {
        // Same filtering as filterByAccuracy, but drawn with showHistory and without logging.
        showHistory(filterItems(gpsLocations));
    }

    private int countAccurate(List<GpsLocation> gpsLocations) {
        int count = 0;

        for (GpsLocation gpsLocation : gpsLocations) {
            // Counts entries with accuracy strictly above 500, so accuracies 20, 500 and 800 give
            // 1. The prefix increment updates count and yields the new value, which is then
            // assigned back.
            count = gpsLocation.getAccuracy() > 500 ? ++count : count;
        }

        return count;
    }

    @Override
    public void resetFilter() {
        this.clearOverlays();
    }

    @Override
    public void setProgressVisible(boolean show) {
        // The show flag is passed through unchanged as the interaction setting.
        this.setInteractionEnabled(show);
    }

    @Override
    public void selectDay(int day) {
        // The day number is passed straight to setZoomLevel.
        this.setZoomLevel(day);
    }

    @Override
    public void showTitle(String dayTitle) {
        this.setStatusText(dayTitle);
    }

    /**
     * Empty body; nothing happens when loading starts.
     */
    @Override
    public void onLoadStarted() {
    }
}
