/*
 * Callbacks a pairing UI receives as pairing moves between states; the step-specific callbacks
 * carry the device version.
 */
package me.ixnobex.ui.activities.device.pair.fragments;

public  interface PairingStepListener {

    void showStart();

    void showSearching();

    void showConnecting();

    void showWaiting();

    /**
     * Called when a step's animation sequence completes.
     */
    void onAnimationFinished();

    void showRetry();

    void showPhoneStep (  int deviceVersion);

    void showSlideStep (  int deviceVersion);

    void showPressStep (  int deviceVersion);

    void showSuccessStep(  int deviceVersion );

    void showStep (  int deviceVersion);

    void showArrowsAgain ( int deviceVersion );

}
