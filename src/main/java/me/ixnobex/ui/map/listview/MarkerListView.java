/*
 * Declares the callbacks a marker list receives for load start, empty and error states, and the
 * GpsLocation records to show.
 */
package me.ixnobex.ui.map.listview;

import java.util.List;

import me.ixnobex.services.network.model.GpsLocation;

public interface MarkerListView {

    void onLoadStarted();
    void showEmpty();
    void hideEmpty();
    void showError();
    void hideError();
    void showRecords(List<GpsLocation> data);
}
