/*
 * Callback invoked when a large battery drain is detected.
 */
package me.ixnobex.sdk.battery.usage;

public interface BigDrainListener {

    void onBigBatteryDrain();
}
