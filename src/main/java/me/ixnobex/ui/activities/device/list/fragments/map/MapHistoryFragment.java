/*
 * Shows a device's route history on a map view. Each view call is handed to the map base class,
 * which draws beacons as devices, geo points as a path and GPS records as history, and clearing
 * the route removes the overlays.
 */
package me.ixnobex.ui.activities.device.list.fragments.map;

import java.util.ArrayList;
import java.util.List;

import me.ixnobex.services.network.model.Beacon;
import me.ixnobex.services.network.model.GpsLocation;
import me.ixnobex.ui.activities.device.history.mvp.view.HistoryRouteView;
import me.ixnobex.ui.map.BaseMapFragment;

import org.osmdroid.util.GeoPoint;

public class MapHistoryFragment extends BaseMapFragment implements HistoryRouteView {

    @Override
    public void showRouteItems(List<Beacon> routeItems) {
        showDevices(routeItems);
    }

    @Override
    public void clearRoute() {
        clearOverlays();
    }

    @Override
    public void drawRoute(ArrayList<GeoPoint> cords) {
        showPath(cords);
    }

    /**
     * Nothing is drawn when loading starts.
     */
    @Override
    public void onLoadStarted() {

    }

    @Override
    public void showRecords(List<GpsLocation> history) {
        showHistory(history);
    }

}
