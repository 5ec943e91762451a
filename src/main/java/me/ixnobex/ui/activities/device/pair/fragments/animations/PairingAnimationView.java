/*
 * View-side contract for the pairing animation: every step callback, plus arrow alpha control, an
 * animation reset and the device version.
 */
package me.ixnobex.ui.activities.device.pair.fragments.animations;

import me.ixnobex.ui.activities.device.pair.fragments.PairingStepListener;

public interface PairingAnimationView extends PairingStepListener {

    void setArrowsAlpha( float alpha1, float alpha2 );

    void resetAnimations();

    void setDeviceVersion( int deviceVersion );

}
