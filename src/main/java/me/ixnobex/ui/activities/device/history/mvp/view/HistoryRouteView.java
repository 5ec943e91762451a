package me.ixnobex.ui.activities.device.history.mvp.view;

import java.util.ArrayList;
import java.util.List;

import org.osmdroid.util.GeoPoint;

import me.ixnobex.services.network.model.Beacon;
import me.ixnobex.ui.map.listview.MarkerListView;

/**
 * View that draws a route from GeoPoints and lists the Beacon entries along it.
 */
public interface HistoryRouteView extends MarkerListView {
    void drawRoute(ArrayList<GeoPoint> geoPoints);

    void clearRoute();

    void showRouteItems(List<Beacon> beacon2s);
}
