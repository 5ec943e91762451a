/*
 * Plays a raw sound resource once through one MediaPlayer on the alarm stream, saving that
 * stream's volume first and putting it back afterwards. Unless BeaconSettings reports debug mode,
 * it raises the volume to the maximum while the sound plays. The shared instance registers itself
 * as completion and error listener, so playSound, onCompletion and onError share the player and
 * previousVolume.
 */
package me.ixnobex.sdk.gatt.sound;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.PowerManager;

import java.io.IOException;

import me.ixnobex.sdk.beacon.BeaconSettings;
import me.ixnobex.sdk.service.IxnobexSdkService;
import me.ixnobex.sdk.util.Logger;

/**
 * This class is used to play specified sound
 */

public class SoundPlayer implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

    private static SoundPlayer instance;
    private MediaPlayer mediaPlayer;
    private Context context;
    final AudioManager audioManager;

    /**
     * Alarm volume saved at the start of playSound and written back when playback completes, fails
     * with IOException or reports an error.
     */
    private int previousVolume;

    public SoundPlayer(Context context) {
        this.context = context;
        // Volume control uses the service's application context, not the constructor argument, so
        // IxnobexSdkService.appContext must be set before the first instance is made.
        audioManager = (AudioManager) IxnobexSdkService.appContext
                .getSystemService(Context.AUDIO_SERVICE);
        mediaPlayer = new MediaPlayer();
    }

    public static SoundPlayer getInstance(Context context) {
        if (instance == null) {
            instance = new SoundPlayer(context);
        }

        return instance;
    }

    public void playSound(int id) {
        // Returning here also keeps previousVolume from being overwritten with the raised maximum
        // while a sound is still running.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            Logger.writeLog("NotiPlayLog.txt", "MEDIAPLAYER media player is playing return!!!!");
            return;
        }
        try {
            previousVolume = audioManager.getStreamVolume(AudioManager.STREAM_ALARM);
            AssetFileDescriptor afd = context.getResources().openRawResourceFd(id);
            if (afd != null) {

                try {
                    // The player does not need the descriptor once setDataSource returns, so it is
                    // closed here even if that call throws.
                    mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                } finally {
                    afd.close();
                }

                mediaPlayer.setVolume(1, 1);

                // Audio attributes need API 21 or later. The legacy alarm stream type keeps
                // playback on STREAM_ALARM, whose volume is the one adjusted here.
                if (Build.VERSION.SDK_INT >= 21){

                    AudioAttributes.Builder attrsB = new AudioAttributes.Builder();
                    attrsB.setUsage(AudioAttributes.USAGE_ASSISTANCE_NAVIGATION_GUIDANCE);
                    attrsB.setContentType(AudioAttributes.CONTENT_TYPE_SPEECH);
                    attrsB.setLegacyStreamType(AudioManager.STREAM_ALARM);
                    mediaPlayer.setAudioAttributes(attrsB.build());
                }
                if (!BeaconSettings.isDebugMode()) {
                    // Flag 0 changes the volume without showing UI or playing a feedback sound.
                    audioManager.setStreamVolume(AudioManager.STREAM_ALARM, audioManager.getStreamMaxVolume(AudioManager.STREAM_ALARM), 0);
                }

                mediaPlayer.setWakeMode(IxnobexSdkService.appContext, PowerManager.PARTIAL_WAKE_LOCK);
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_ALARM);
                mediaPlayer.setLooping(false);
                // prepare is synchronous and must come before start. The listeners attached next
                // stay on this player for later calls.
                mediaPlayer.prepare();
                mediaPlayer.start();
                mediaPlayer.setOnCompletionListener(this);
                mediaPlayer.setOnErrorListener(this);
                Logger.writeLog("NotiPlayLog.txt", "MEDIAPLAYER start playing!!!!");

            }
        } catch (IOException ex) {
            // The player may be only part set up, so reset returns it to idle for the next
            // setDataSource, and the saved volume is restored.
            Logger.logException(ex);
            Logger.writeLog("NotiPlayLog.txt", "MEDIAPLAYER IOException!!!!");
            mediaPlayer.reset();
            audioManager.setStreamVolume(AudioManager.STREAM_ALARM, previousVolume, 0);
        } catch (Exception ex) {
            // Other failures, such as an IllegalStateException from a player in the wrong state,
            // swap in a fresh MediaPlayer without listeners until the next successful start.
            Logger.logException(ex);
            Logger.writeLog("NotiPlayLog.txt", "MEDIAPLAYER Exception!!!!");
            mediaPlayer = new MediaPlayer();
        }
    }

    public void onCompletion(MediaPlayer mp) {
         // stop then reset returns the player to idle, which setDataSource requires on the next
         // playSound call.
         mp.stop();
         mp.reset();
        audioManager.setStreamVolume(AudioManager.STREAM_ALARM, previousVolume, 0);
        Logger.writeLog("NotiPlayLog.txt", "MEDIAPLAYER onCompletion!!!!");
    }

    /**
     * Returning true marks the error as handled, so onCompletion does not run; the alarm volume
     * is restored here instead.
     */
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // The failed player is released and replaced, and the new one gets its listeners only
        // after the next successful start in playSound.
        mediaPlayer.release();
        mediaPlayer = new MediaPlayer();
        audioManager.setStreamVolume(AudioManager.STREAM_ALARM, previousVolume, 0);
        Logger.writeLog("NotiPlayLog.txt", "MEDIAPLAYER onError!!!!");
        return true;
    }
}
