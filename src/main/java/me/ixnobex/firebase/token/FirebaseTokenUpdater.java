/*
 * Sends a new messaging token to the backend and reports the outcome by watching NetworkEvents on
 * the app's EventBus. initialize registers this object as a subscriber and stop unregisters it;
 * the registered flag keeps each from acting twice. Results reach the callback only while
 * registered, so initialize must come before updateToken.
 */
package me.ixnobex.firebase.token;

import me.ixnobex.NotiOneApp;
import me.ixnobex.services.network.NetworkEvent;
import me.ixnobex.services.network.NetworkServiceHelper;
import me.ixnobex.services.network.messages.AppUpdateFirebaseTokenRequest;
import me.ixnobex.services.network.model.ResultCode;
import me.ixnobex.utils.Logger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FirebaseTokenUpdater implements FirebaseTokenManager {
    private boolean registered = false;
    private EventBus bus = NotiOneApp.getEventBus();
    private TokenUpdateCallback callback;

    public FirebaseTokenUpdater(TokenUpdateCallback callback) {
        this.callback = callback;
    }

    @Override
    public void initialize() {
        if(!this.registered) {
            this.registered = true;
            this.bus.register(this);
        }
    }

    @Override
    public void stop() {
        try {
            if (this.registered) {
                this.registered = false;
                this.bus.unregister(this);
            }
        }
        catch (IllegalArgumentException e) {
            Logger.logException(e);
        }
    }

    @Override
    public void updateToken(String token) {
        AppUpdateFirebaseTokenRequest request = new AppUpdateFirebaseTokenRequest();
        request.setToken(token);

        NetworkServiceHelper.send(request);
    }

    @Subscribe
    public void onNewNetworkEvent(NetworkEvent event) {

        // RECEIVED with status SUCCESS means onTokenUpdated; a RECEIVED event with any other
        // status, or any other event type for this request class, means onTokenUpdateFailed. The
        // match is on request class, so every registered updater hears about any token request.
        if (event.getType() == NetworkEvent.EventType.RECEIVED) {
            if (event.getRequest() instanceof AppUpdateFirebaseTokenRequest) {
                if (event.getResponse().getStatus() == ResultCode.SUCCESS.getValue()) {
                    callback.onTokenUpdated();
                } else {
                    callback.onTokenUpdateFailed();
                }
            }
        } else {
            if (event.getRequest() instanceof AppUpdateFirebaseTokenRequest) {
                callback.onTokenUpdateFailed();
            }
        }
    }
}
