/*
 * Contract for fetching one day of GPS positions for a device and reporting back through the
 * nested BeaconPositionListener, which receives either the list of positions or the network event
 * that failed.
 */
package me.ixnobex.ui.activities.device.history.mvp.model;

import java.util.Date;
import java.util.List;

import me.ixnobex.account.User;
import me.ixnobex.services.network.NetworkEvent;
import me.ixnobex.services.network.NetworkRequest;
import me.ixnobex.services.network.model.GpsLocation;

public interface BeaconPositionModel {
    void detach();

    void sendRequest(NetworkRequest request);

    void requestPosition(Date startTime, String deviceMac, User user, int deviceUid);

    void initialize();

    public interface BeaconPositionListener{
        void showPositions(List<GpsLocation> gpsLocations);

        void showError(NetworkEvent event);
    }
}
