/*
 * Separates network work from the UI. The implementation sends the subscription check and the
 * registration, then reports each outcome to a SubscriptionListener. A success has no arguments;
 * an error carries a result code and the originating NetworkEvent. Outcomes are delivered between
 * initialize and unsubscribe.
 */
package me.ixnobex.ui.activities.getfreenoti.subscription;

import me.ixnobex.services.network.NetworkEvent;
import me.ixnobex.services.network.model.AuthSession;

public interface SubscriptionPresenter {
    public void checkSubscription(String phoneNo, String code);

    public void registerFreeBeacon(AuthSession freeBeaconRegisterModel);

    public void initialize();

    public void unsubscribe();

    public interface SubscriptionListener {
        public void onCheckSuccess();
        public void onCheckError(int resultCode, NetworkEvent event);
        public void onRegisterSuccess();
        public void onRegisterError(int resultCode, NetworkEvent event);

    }
}
