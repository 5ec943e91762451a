/*
 * Sets the contract between the pairing presenter and its view. The outer methods are what the
 * view calls: the initialize and cancel lifecycle, starting and stopping pairing, asking for the
 * beacon list and registering a beacon. PairingViewCallback carries results and errors back.
 */
package me.ixnobex.ui.activities.device.pair.logic.pairing;

import java.util.List;

import me.ixnobex.sdk.service.pairing.event.PairingEvent;
import me.ixnobex.services.network.NetworkEvent;
import me.ixnobex.services.network.model.Beacon;
import me.ixnobex.services.network.model.BeaconRegistration;
import me.ixnobex.services.network.model.SharedBeacon;

public interface PairingView {

    public interface PairingViewCallback {

        void onPairingEvent(PairingEvent pairingEvent);

        void onUnknownError();

        void onNetworkError(int status, NetworkEvent networkEvent);

        /**
         * In the presenter this is called for every received registration response, whether or not
         * the status means success.
         */
        void onRegisterResult(int status, int id);

        void onBeaconListReceived(List<Beacon> beacon2List, List<SharedBeacon> sharedBeaconList);

        void onRegisterError(int resultCode);
    }

    void initialize();

    void cancel();

    void requestBeaconList();

    void stopPairing();

    void startPairing();

    void registerBeacon(BeaconRegistration beaconRegistration);
}
