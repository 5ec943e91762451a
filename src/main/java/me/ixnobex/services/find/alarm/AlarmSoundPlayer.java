/*
 * Plays a bundled alarm sound through a MediaPlayer and, with each play, a fixed vibration
 * pattern. prepare creates the player only if none exists, play starts it, stop pauses it and
 * cancels vibration, and release frees it so the next prepare builds a new one.
 */
package me.ixnobex.services.find.alarm;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Vibrator;

import me.ixnobex.NotiOneApp;
import me.ixnobex.R;
import me.ixnobex.utils.Logger;

public class AlarmSoundPlayer {

    private MediaPlayer mediaPlayer;
    /**
     * Static, so every instance shares one Vibrator taken from the app context when the class
     * loads; the null checks cover a missing service.
     */
    private static Vibrator vibrator = (Vibrator) NotiOneApp.appContext.getSystemService(Context.VIBRATOR_SERVICE);

    public void prepare() {
        try {
            // If create throws, the exception is logged and mediaPlayer stays null, which the null
            // checks in stop, release and play allow for. A player that is still there is kept.
            if (mediaPlayer == null) {
                mediaPlayer = MediaPlayer.create(NotiOneApp.appContext, R.raw.find_me_sound);
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    public void stop() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            // Pausing rather than stopping leaves the player able to start again in play without
            // being prepared anew.
            mediaPlayer.pause();
        }
        if (vibrator != null) {
            vibrator.cancel();
        }
    }

    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            // Clearing the field lets a later prepare create a fresh player.
            mediaPlayer = null;
        }
    }

    public void play() {
        if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
            mediaPlayer.start();
        }

        long vibrationTimeout = 200;
        long pause = 200;
        int durationsSize = 21;

        long[] durationPattern = new long[durationsSize];

        durationPattern[0] = 0;

        // Index 0 is a zero delay, then odd and even entries alternate on and off; both values are
        // 200 ms, so 20 entries give ten 200 ms pulses over about 4 seconds.
        for (int i = 1; i < durationsSize; i++)
            durationPattern[i] = i % 2 != 0 ? pause : vibrationTimeout;

        if (vibrator != null) {
            // A repeat index of -1 runs the pattern once.
            vibrator.vibrate(durationPattern, -1);
        }

    }

    /**
     * Reflects only the sound; a vibration still running does not count.
     */
    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }
}
