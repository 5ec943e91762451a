/*
 * Declares the screen operations a pairing presenter can call on the instruction view, on top of
 * the step callbacks inherited from PairingStepListener.
 */
package me.ixnobex.ui.activities.device.pair.fragments.instructions;

import me.ixnobex.ui.activities.device.pair.fragments.PairingStepListener;

public interface PairingInstructionView extends PairingStepListener {
    void showStepCount();

    void hideStepCount();

    void resetInstructionView();

    void hideVoucherInput();

    void hideRetryButton();

    /**
     * The fragment treats -1 as no step number and shows a placeholder mark in the counter.
     */
    void showInstruction(String text, String header, int i);

    public void setInstructionText(String instructionText);

    void setVoucherText(String voucherText);

    void showTryLaterMessage(String text);

    void showInstructionStep(int step);

    void setBeaconImage(int beaconImage);

    void showVoucherInput(int step);
}
