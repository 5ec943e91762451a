/*
 * Callback contract for receiving a BatteryState update.
 */
package me.ixnobex.sdk.battery;

import me.ixnobex.sdk.state.model.BatteryState;

public interface BatteryStateListener {

    void onBatteryState(BatteryState state);
}
