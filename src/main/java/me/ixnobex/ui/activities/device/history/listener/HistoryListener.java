package me.ixnobex.ui.activities.device.history.listener;

import java.util.List;

import me.ixnobex.services.network.model.GpsLocation;

/**
 * Listener which receives loaded history entries.
 */

public interface HistoryListener {

    /**
     * The history presenter shows these on the main thread, in both the list and the filter.
     */
    void showEntries(List<GpsLocation> entries);

    /**
     * The history presenter clears the list on the main thread.
     */
    void refreshView();
}
