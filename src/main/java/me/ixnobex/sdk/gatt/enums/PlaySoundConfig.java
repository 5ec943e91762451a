/*
 * Single constant that pairs the value 17, kept as rssi_at_1m, with the PLAY_SOUND action, and
 * GattActionCallback.onRssiAction receives it.
 */
package me.ixnobex.sdk.gatt.enums;

public enum PlaySoundConfig {
    PLAY_SOUND(17, GattReadWriteAction.PLAY_SOUND);
    int rssi_at_1m;
    GattReadWriteAction action;

    PlaySoundConfig(int rssi_at_1m, GattReadWriteAction action) {
        this.rssi_at_1m = rssi_at_1m;
        this.action = action;
    }


    public int getRssi_at_1m() {
        return rssi_at_1m;
    }

    public GattReadWriteAction getAction() {
        return action;
    }


}
