/*
 * Plays one bundled sound when a broadcast carries a GattReadWriteAction under the EXTRA key,
 * using the shared SoundPlayer instance.
 */
package me.ixnobex.sdk.gatt.broadcasts;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import me.ixnobex.sdk.R;
import me.ixnobex.sdk.gatt.sound.SoundPlayer;
import me.ixnobex.sdk.gatt.enums.GattReadWriteAction;
import me.ixnobex.sdk.util.Logger;

/**
 * Plays the button sound when a device action (button press or play sound) is broadcast.
 */

public class GattDeviceChangeStateActionReceiver extends BroadcastReceiver {
    public static final String EXTRA = "me.ixnobex.sdk.gatt.broadcasts.GattDeviceChangeStateActionReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        GattReadWriteAction action = null;

        // A null intent, a missing extra, or an extra that deserializes to null all reach the
        // early return below, so nothing plays.
        if (intent != null && intent.hasExtra(EXTRA)) {
            action = (GattReadWriteAction) intent.getSerializableExtra(EXTRA);
        }

        if (action == null) {
            return;
        }

        // BUTTON_PRESSED and PLAY_SOUND lead to the same sound, and every other constant, such as
        // STOP_SOUND, is ignored.
        switch (action) {
            case BUTTON_PRESSED:
                playButtonSound(context);
                break;
            case PLAY_SOUND:
                playButtonSound(context);
                break;
            default:
                break;
        }
    }

    /**
     * SoundPlayer drops this request if a sound is already playing.
     */
    private void playButtonSound(Context context) {
        Logger.writeLog("NotiPlayLog.txt", "GattDeviceChangeStateActionReceiver ");
        SoundPlayer.getInstance(context).playSound(R.raw.sound_on_button_pressed);
    }
}
