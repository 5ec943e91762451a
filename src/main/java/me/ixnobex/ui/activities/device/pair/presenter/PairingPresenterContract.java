/*
 * Declares what the pairing screen calls on its presenter: lifecycle hooks, voucher entry and
 * formatting, the dot and wobble animations, Bluetooth receiver registration, registration
 * requests and step queuing. PairingPresenter implements each of them.
 */
package me.ixnobex.ui.activities.device.pair.presenter;

import android.content.Intent;
import android.widget.EditText;

import me.ixnobex.enums.ParingSteps;
import me.ixnobex.services.network.model.BeaconRegistration;

public interface PairingPresenterContract {

    void onStart();

    void onPause();

    void onVoucherEntered(String voucher);

    void initialize();

    void startDotAnimation(String title, String text);

    void setPendingRequest(BeaconRegistration request);

    void readIntentExtras(Intent data);

    void resetPairing();

    void unregisterBluetoothReceiver();

    void registerBluetoothReceiver();

    void onContinueClicked();

    void restartPairing();

    void startWobbleAnimation();

    void sendPairingRequest(BeaconRegistration request);

    /**
     * Steps passed here are usually shown later by the presenter's poll timer, about 3 s apart.
     */
    void enqueueStep(ParingSteps parinSteps);

    void watchVoucherInput(EditText text);

}
