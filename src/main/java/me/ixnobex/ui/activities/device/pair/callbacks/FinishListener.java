/*
 * Callback contract with a single no-argument method, invoked when something finishes.
 */
package me.ixnobex.ui.activities.device.pair.callbacks;

public interface FinishListener {

    void onFinish();

}
