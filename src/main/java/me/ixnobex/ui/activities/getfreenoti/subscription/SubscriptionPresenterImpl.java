/*
 * Connects the app's EventBus to the signup presenter. checkSubscription and registerFreeBeacon
 * only build requests and send them through NetworkServiceHelper; results arrive later as
 * NetworkEvents on the bus. onNewNetworkEvent routes each event by request type to the listener's
 * check or register callback, so outcomes are seen only between initialize and unsubscribe.
 */
package me.ixnobex.ui.activities.getfreenoti.subscription;

import me.ixnobex.NotiOneApp;
import me.ixnobex.services.network.NetworkEvent;
import me.ixnobex.services.network.NetworkServiceHelper;
import me.ixnobex.services.network.messages.AppCheckYanosikSubscriptionRequest;
import me.ixnobex.services.network.messages.AppRegisterYanosikSubscriptionRequest;
import me.ixnobex.services.network.model.AuthSession;
import me.ixnobex.services.network.model.ResultCode;
import me.ixnobex.utils.Logger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SubscriptionPresenterImpl implements SubscriptionPresenter {

    private EventBus bus;
    /**
     * Tracks whether this object is on the bus, so repeated initialize or unsubscribe calls
     * register and unregister it at most once each.
     */
    private boolean subscribed = false;

    private SubscriptionPresenter.SubscriptionListener listener;

    public SubscriptionPresenterImpl(SubscriptionPresenter.SubscriptionListener listener) {
        this.listener = listener;
        bus = NotiOneApp.getEventBus();
    }

    /**
     * No threadMode is given, so EventBus calls this on the posting thread; the listener moves its
     * UI work to the main looper.
     */
    @Subscribe
    public void onNewNetworkEvent(final NetworkEvent event) {
        // A RECEIVED event with status SUCCESS gives the success callback; any other status goes
        // to the error callback together with the event.
        if (event.getType() == NetworkEvent.EventType.RECEIVED) {
            // Events for any other request type are ignored.
            if (event.getRequest() instanceof AppCheckYanosikSubscriptionRequest) {
                int code = event.getResponse().getStatus();
                if (code == ResultCode.SUCCESS.getValue()) {
                    listener.onCheckSuccess();
                } else {
                    listener.onCheckError(code, event);
                }
            } else if (event.getRequest() instanceof AppRegisterYanosikSubscriptionRequest) {
                int code = event.getResponse().getStatus();
                if (code == ResultCode.SUCCESS.getValue()) {
                    listener.onRegisterSuccess();
                } else {
                    listener.onRegisterError(code, event);
                }
            }
        } else {
            // Any event other than a received response is reported as a general error
            if (event.getRequest() instanceof AppCheckYanosikSubscriptionRequest) {
                listener.onCheckError(ResultCode.GENERAL_ERROR.getValue(), event);
            } else if (event.getRequest() instanceof AppRegisterYanosikSubscriptionRequest) {
                listener.onRegisterError(ResultCode.GENERAL_ERROR.getValue(), event);
            }
        }

    }

    @Override
    public void checkSubscription(String phoneNo, String code) {
        AppCheckYanosikSubscriptionRequest request = new AppCheckYanosikSubscriptionRequest();
        request.setPhoneNumber(phoneNo);
        request.setCode(code);
        NetworkServiceHelper.send(request);
    }

    @Override
    public void registerFreeBeacon(AuthSession freeBeaconRegisterModel) {
        AppRegisterYanosikSubscriptionRequest request = new AppRegisterYanosikSubscriptionRequest();
        request.setFreeBeaconRegisterModel(freeBeaconRegisterModel);
        NetworkServiceHelper.send(request);
    }

    @Override
    public void initialize() {
        if (!subscribed) {
            subscribed = true;
            bus.register(this);
        }
    }

    @Override
    public void unsubscribe() {
        // An IllegalArgumentException from unregister is logged instead of being passed to the
        // caller.
        try {
            if (subscribed) {
                subscribed = false;
                bus.unregister(this);
            }
        } catch (IllegalArgumentException e) {

            Logger.logException(e);
        }
    }
}
