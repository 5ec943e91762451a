/*
 * Declares the operations a map screen's presenter offers. These cover setup and teardown with
 * init and uninit, drawing tracks, routes, markers and beacon history as osmdroid points, and
 * filtering location records. Zoom, map type, traffic, compass, clustering, follow mode and
 * location display are controlled here too. It also covers showing messages, dismissing the info
 * dialog and asking for permissions through a TipFragment listener.
 */
package me.ixnobex.ui.map.view;

import android.app.Activity;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import me.ixnobex.services.network.model.Beacon;
import me.ixnobex.services.network.model.GpsLocation;
import me.ixnobex.ui.dialogs.TipFragment;
import me.ixnobex.ui.map.MapItem;

import org.osmdroid.util.GeoPoint;

public interface MapPresenter {

    void init();
    void uninit();
    /**
     * Takes an ArrayList rather than a List, so a caller holding another List type must copy it
     * first.
     */
    void showTrack(ArrayList<GeoPoint> placesList);
    void showMessage(String message);
    void setZoom(int zoom);
    void setMapType(int mapType);
    void setZoomOffset(int index);

    GeoPoint getPointAt(int index);

    List<GpsLocation> filterRecords(List<GpsLocation> gpsLocations);
    void drawRoute(List<GpsLocation> gpsLocations);
    void addMarkers(List<GpsLocation> gpsLocations);
    void updateMarker(MapItem item, boolean b, boolean enabled);

    void setTrafficVisible(boolean visible);
    void setZoomControlsVisible(boolean visible);
    void attachOverlay(View v);

    void setCompassVisible(boolean visible);

    void setClusteringEnabled(boolean b);

    void setFollowMode(boolean b);

    void enableLocation();

    void disableLocation();

    void showRoute();

    void hideRoute();

    void clearMap();

    void hideMarkers();

    void hideEmptyMarkers();

    void refreshMap();

    void zoomIn();

    void zoomOut();

    void dismissInfoDialog();

    void showHistory(List<Beacon> adjustedHistory);

    /**
     * Takes the activity to ask from, a request code, a single permission name and a TipFragment
     * listener.
     */
    void requestPermission(Activity act, int request, String permission, TipFragment.TipListener listener);
}
