/*
 * Sends beacon share and accept requests through NetworkServiceHelper and listens on the app's
 * EventBus for their outcomes, turning each outcome into a callback. The callback and flag from
 * the latest share or accept call are stored and used for every later response of that request
 * type, so responses are not matched to individual requests. initialize must run before results
 * can arrive, and unregister removes the handler from the bus.
 */
package me.ixnobex.ui.activities.device.sharedlist.request;

import me.ixnobex.NotiOneApp;
import me.ixnobex.R;
import me.ixnobex.services.network.NetworkEvent;
import me.ixnobex.services.network.NetworkServiceHelper;
import me.ixnobex.services.network.messages.AppAcceptSharedBeaconRequest;
import me.ixnobex.services.network.messages.AppShareBeaconRequest;
import me.ixnobex.services.network.model.ResultCode;
import me.ixnobex.utils.Logger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ShareRequestHandler implements ShareRequestContract {

    private ShareCallback shareCallback;
    private AcceptCallback acceptCallback;
    /**
     * Stored from the last shareBeaconWithCallback call and passed back unchanged to
     * onShareSuccess.
     */
    private boolean shareFlag;
    /**
     * Guards against registering twice and against unregistering when not registered.
     */
    private boolean registered = false;
    private EventBus bus;

    public ShareRequestHandler() {
        bus = NotiOneApp.getEventBus();
    }

    @Override
    public void shareBeaconWithCallback(ShareCallback shareCallback, String email, int beaconId,
                                        boolean share, boolean shared) {
        this.shareCallback = shareCallback;
        this.shareFlag = shared;

        sendShareRequest(email, beaconId, share);
    }

    @Override
    public void shareBeacon(String email, int beaconId, boolean share) {
        sendShareRequest(email, beaconId, share);
    }

    private void sendShareRequest(String email, int beaconId, boolean share) {
        AppShareBeaconRequest shareBeaconRequest = new AppShareBeaconRequest();
        shareBeaconRequest.setEmail(email);
        shareBeaconRequest.setBeaconId(beaconId);
        shareBeaconRequest.setShare(share);
        NetworkServiceHelper.send(shareBeaconRequest);
    }

    @Override
    public void acceptSharedBeacon(AcceptCallback callback, String email, int
            beaconId, boolean accepted) {
        this.acceptCallback = callback;

        AppAcceptSharedBeaconRequest acceptSharedBeaconRequest =
                new AppAcceptSharedBeaconRequest();
        acceptSharedBeaconRequest.setEmail(email);
        acceptSharedBeaconRequest.setBeaconId(beaconId);
        acceptSharedBeaconRequest.setAccept(accepted);
        NetworkServiceHelper.send(acceptSharedBeaconRequest);
    }

    /**
     * Example routing: a RECEIVED reply to a share request with status EMAIL_NOT_EXIST leads to
     * onShareEmailError with the localized shared_email_not_exist text. Any other event type for
     * the same request leads to onShareError with GENERAL_ERROR. Events for other request types
     * are ignored.
     */
    @Subscribe
    public void onNewNetworkEvent(NetworkEvent event) {
        if (event.getType() == NetworkEvent.EventType.RECEIVED) {
            if (event.getRequest() instanceof AppShareBeaconRequest) {
                // The response is read only for RECEIVED events, and the other branch never
                // touches it.
                int status = event.getResponse().getStatus();

                if (status == ResultCode.SUCCESS.getValue()) {
                    if (shareCallback != null) {
                        shareCallback.onShareSuccess(shareFlag);
                    }
                } else if (status == ResultCode.EMAIL_NOT_EXIST.getValue()) {
                    if (shareCallback != null) {
                        String errorMessage =
                                NotiOneApp.appContext.getResources().getString(R.string
                                        .shared_email_not_exist);
                        shareCallback.onShareEmailError(errorMessage);
                    }
                } else {
                    if (shareCallback != null) {
                        shareCallback.onShareError(status, event);
                    }
                }
            } else if (event.getRequest() instanceof AppAcceptSharedBeaconRequest) {

                // Without a stored accept callback the result is dropped.
                if (acceptCallback == null) {
                    return;
                }
                if (event.getResponse().getStatus() == ResultCode.SUCCESS.getValue()) {
                    acceptCallback.onAcceptSuccess();
                } else {
                    acceptCallback.onAcceptFailure();
                }
            }
        } else {
            if (event.getRequest() instanceof AppShareBeaconRequest) {
                if (shareCallback != null) {
                    shareCallback.onShareError(ResultCode.GENERAL_ERROR.getValue(), event);
                }
            } else if (event.getRequest() instanceof AppAcceptSharedBeaconRequest) {
                if (acceptCallback != null) {
                    acceptCallback.onAcceptFailure();
                }
            }
        }
    }

    @Override
    public void initialize() {
        // Repeated initialize calls register the handler only once.
        if (!registered) {
            registered = true;
            bus.register(this);
        }
    }

    @Override
    public void unregister() {
        try {
            if (registered) {
                // The flag is cleared before the call, so after an IllegalArgumentException the
                // handler still counts as unregistered and the exception is only logged.
                registered = false;
                bus.unregister(this);
            }
        } catch (IllegalArgumentException exception) {
            Logger.logException(exception);
        }
    }
}
