/*
 * Single-method callback through which a PlaySoundConfig is handed to the implementer.
 */
package me.ixnobex.sdk.gatt.callback;

import me.ixnobex.sdk.gatt.enums.PlaySoundConfig;

public interface GattActionCallback {
    void onRssiAction(PlaySoundConfig playSoundConfig);
}
