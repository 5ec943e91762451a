package me.ixnobex.sdk.state.model;

import me.ixnobex.sdk.scan.SwitchState;

/*
 * Class encapsulating wifi state for eventbus transfer 
 */
public class WifiState {

    /**
     * ON means connected, not merely switched on, as set by WifiOnOffManager.
     */
    private final SwitchState wifiState;

    public WifiState(final SwitchState wifiState) {
        this.wifiState = wifiState;
    }

    public SwitchState getWifiState() {
        return this.wifiState;
    }
}
