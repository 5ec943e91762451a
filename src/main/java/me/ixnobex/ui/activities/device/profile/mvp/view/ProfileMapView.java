/*
 * Map-side calls made by the profile presenter, on top of the general device map view: markers,
 * location display, trail redraw, map offset and disabling find-me.
 */
package me.ixnobex.ui.activities.device.profile.mvp.view;

import me.ixnobex.ui.dialogs.TipFragment;
import me.ixnobex.ui.map.MapItem;
import me.ixnobex.ui.map.listview.DeviceMapView;

public interface ProfileMapView extends DeviceMapView {

    void showMarker(int intValue, String string, TipFragment.TipListener tipListener);

    void clearMarkers();

    void showLocation(MapItem mapItem, boolean clearBeforeShow, boolean fitToBounds);

    void init();

    void redrawTrail();

    void setMapOffset(int offset);

    void disableFindMe();
}
