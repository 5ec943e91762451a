/*
 * Fetches a device's GPS positions for one calendar day over the network and routes the reply to a
 * BeaconPositionListener. requestPosition builds the request and sends it without waiting. The
 * answer arrives later as a NetworkEvent on the app-wide EventBus, so initialize must have
 * registered this presenter first, and detach unregisters it. Received events are filtered to
 * beacon-position requests, and the response status then decides between showPositions and
 * showError.
 */
package me.ixnobex.ui.activities.device.history.mvp.model;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.Calendar;
import java.util.Date;

import me.ixnobex.NotiOneApp;
import me.ixnobex.account.User;
import me.ixnobex.services.network.NetworkEvent;
import me.ixnobex.services.network.NetworkRequest;
import me.ixnobex.services.network.NetworkServiceHelper;
import me.ixnobex.services.network.messages.AppGetBeaconPositionRequest;
import me.ixnobex.services.network.messages.AppGetBeaconPositionResponse;
import me.ixnobex.services.network.model.ResultCode;
import me.ixnobex.utils.Logger;

public class BeaconPositionPresenter implements BeaconPositionModel {
    private BeaconPositionListener listener;
    private EventBus eventBus;

    public BeaconPositionPresenter(BeaconPositionListener listener) {
        this.listener = listener;
        eventBus = NotiOneApp.getEventBus();
    }

    @Override
    public void initialize() {
        // This subscription is what delivers onNewNetworkEvent, so without it no response is ever
        // seen.
        eventBus.register(this);
    }

    @Override
    public void detach() {
        try {
            eventBus.unregister(this);
        } catch(IllegalArgumentException e) {
            // An IllegalArgumentException from unregistering is logged rather than passed to the
            // caller.
            Logger.logException(e);
        }
    }

    @Override
    public void sendRequest(NetworkRequest request) {
        NetworkServiceHelper.send(request);
    }

    @Override
    public void requestPosition(Date startTime, String deviceMac, User user, int deviceUid) {
        AppGetBeaconPositionRequest request = new AppGetBeaconPositionRequest();
        request.setMac(deviceMac);
        request.setUser(user);
        // The window runs from local midnight of startTime's day to the next midnight; e.g. a
        // startTime of 14:30 gives 00:00 that day to 00:00 the following day.
        request.setTimestampFrom(startOfDay(startTime, 0));
        request.setTimestampTo(startOfDay(startTime, 1));
        request.setId(deviceUid);
        NetworkServiceHelper.send(request);
    }

    @Subscribe
    public void onNewNetworkEvent(NetworkEvent event) {
        // RECEIVED events for other request types are ignored, while every other event type goes
        // to handleFailure, which makes its own request-type check.
        if (event.getType() == NetworkEvent.EventType.RECEIVED) {
            if (event.getRequest() instanceof AppGetBeaconPositionRequest) {
                handleResponse(event);
            }
        } else {
            handleFailure(event);
        }
    }

    private void handleResponse(NetworkEvent event) {
        int status = event.getResponse().getStatus();
        AppGetBeaconPositionResponse response = (AppGetBeaconPositionResponse) event.getResponse();

        if (status == ResultCode.SUCCESS.getValue()) {
                listener.showPositions(response.getGpsPosition());
        }else {
                listener.showError(event);
        }

    }

    private void handleFailure(NetworkEvent event) {
        if (event.getRequest() instanceof AppGetBeaconPositionRequest) {
            listener.showError(event);
        }
    }

    /**
     * The day is shifted before the time fields are zeroed, so an offset of 1 gives the start of
     * the next day in the default time zone.
     */
    private long startOfDay(Date date, int dayOffset) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DAY_OF_YEAR, dayOffset);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        return calendar.getTimeInMillis();
    }
}
