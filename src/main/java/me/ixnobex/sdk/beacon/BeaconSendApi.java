/*
 * Declares a beacon upload service with an init/uninit lifecycle, a send that returns a boolean,
 * and per-batch success and failure callbacks.
 */
package me.ixnobex.sdk.beacon;

import java.util.List;

import me.ixnobex.sdk.model.IBeacon;

public interface BeaconSendApi {
    void init();

    void uninit();

    boolean send(List<IBeacon> beacons, BeaconSender.SendMode sendMode);

    void setCallback(Callback callback);

    interface Callback<K extends IBeacon> {

        void onSendSuccess(List<K> beacons);

        void onSendFail(List<K> beacons);
    }
}
