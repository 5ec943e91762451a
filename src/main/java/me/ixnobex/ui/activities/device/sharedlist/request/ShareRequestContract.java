/*
 * Sends share and accept requests for beacons and reports server results through callbacks.
 * Results arrive only between initialize and unregister.
 */
package me.ixnobex.ui.activities.device.sharedlist.request;

import me.ixnobex.services.network.NetworkEvent;

public interface ShareRequestContract {

    void acceptSharedBeacon(AcceptCallback callback, String email, int beaconId, boolean accepted);

    void shareBeaconWithCallback(ShareCallback callback, String email, int beaconId,
                                 boolean share, boolean shared);

    void unregister();

    void shareBeacon(String email, int beaconId, boolean share);

    void initialize();

    interface AcceptCallback {

        void onAcceptSuccess();

        void onAcceptFailure();
    }

    /**
     * ShareRequestHandler passes onShareSuccess the shared flag given with the last
     * shareBeaconWithCallback call.
     */
    interface ShareCallback {

        void onShareError(int status, NetworkEvent event);

        void onShareSuccess(boolean shared);

        void onShareEmailError(String errorMessage);
    }
}
