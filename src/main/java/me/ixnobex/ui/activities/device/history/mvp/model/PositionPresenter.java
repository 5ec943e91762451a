/*
 * Contract for a component that loads the device list and reports changes through the nested
 * PositionView callbacks. HistoryFragmentPresenter implements PositionView and drives initialize,
 * detach and setRefreshing on a DeviceListInteractor.
 */
package me.ixnobex.ui.activities.device.history.mvp.model;

import java.util.List;

import me.ixnobex.services.network.NetworkEvent;
import me.ixnobex.services.network.model.Beacon;
import me.ixnobex.services.network.model.SharedBeacon;

public interface PositionPresenter {

    void initialize();

    void detach();

    void loadPositions();

    void setRefreshing(boolean refreshing);

    void attachView(PositionView loadingView);

    interface PositionView{
         void onFailure(int requestType, NetworkEvent event);

         void onDevicesRefreshed(List<Beacon> beacons, List<SharedBeacon> beaconsShare);

         void onDevicesCleared(List<Beacon> beacons, List<SharedBeacon> beaconsShare);

         void onDeviceUpdated(List<Beacon> beacons, List<SharedBeacon> beaconsShare);
    }
}
