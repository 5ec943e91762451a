/*
 * Adapts the shared map fragment to the profile map view contract, so the profile presenter can
 * drive markers, the track, location display and map offset through calls forwarded one-to-one to
 * inherited map operations. init registers this fragment as the profile listener and then reloads
 * the map. The start of a map load is reported back to the presenter as a map refresh.
 */
package me.ixnobex.ui.activities.device.profile.fragments.map;

import java.util.List;

import me.ixnobex.services.network.model.GpsLocation;
import me.ixnobex.ui.activities.device.profile.mvp.view.ProfileMapView;
import me.ixnobex.ui.dialogs.TipFragment;
import me.ixnobex.ui.map.MapItem;
import me.ixnobex.ui.map.ShareSearchFragment;

public class OpenStreetMapProfileFragment extends ShareSearchFragment implements ProfileMapView {

    @Override
    public void showMarker(int uiId, String title, TipFragment.TipListener tipListener) {
        showPickerDialog(uiId, title, tipListener);
    }

    @Override
    public void clearMarkers() {
        resetTrack();
    }

    @Override
    public void showLocation(MapItem state, boolean clearBeforeShow, boolean fitToBounds) {
        showMapItem(state, clearBeforeShow, fitToBounds);
    }

    @Override
    public void init() {
        setProfileListener(this);
        reloadMap();
    }

    @Override
    public void showRecords(List<GpsLocation> records) {
        showHistory(records);
    }

    @Override
    public void redrawTrail() {
        refreshOverlays();
    }

    @Override
    public void setMapOffset(int offset) {
        setOffset(offset);
    }

    @Override
    public void disableFindMe() {
        // The presenter may not be set yet; in that case the request is dropped instead of
        // failing.
        if (profilePresenter != null) {
            profilePresenter.setTitleVisible(false);
        }
    }

    @Override
    public void onLoadStarted() {
        profilePresenter.onMapRefresh();
    }
}
