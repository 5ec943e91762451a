/*
 * Builds a looping sine tone as a static AudioTrack: stereo 16-bit PCM at 44100 Hz, with freq in
 * Hz and duration in ms. For example, duration 500 gives 0.5 s, so 2 * 44100 * 0.5 = 44100 shorts,
 * or 22050 frames.
 */
package me.ixnobex.services.find.audio;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

public class ToneGenerator {


    @SuppressWarnings("deprecation")
    public static AudioTrack createTone(double freq, int duration) {
        double sound_length = duration / 1000.0;
        int sampleRate = 44100;
        // two interleaved channels per frame, kept even
        int numberOfSamples = (int) (2 * sampleRate * sound_length) & ~1;

        int numberOfChannels = 2;

        short[] mSound = new short[numberOfSamples];

        for (int i = 0; i < mSound.length; i += 2) {
            // i / 2 is the frame index, and sampleRate / freq is the period in frames. A 1000 Hz
            // tone repeats every 44.1 frames.
            double sample = Math.sin(2 * Math.PI * (i / 2) / (sampleRate / freq));
            // Scales the range -1..1 to the full signed 16-bit range.
            short val = (short) (sample * Short.MAX_VALUE);
            mSound[i+0] = val;
            mSound[i+1] = val;
        }

        final AudioTrack mAudioTrack = new AudioTrack(
                AudioManager.STREAM_MUSIC
                ,sampleRate
                ,numberOfChannels ==1 ? AudioFormat.CHANNEL_CONFIGURATION_MONO : AudioFormat.CHANNEL_OUT_STEREO
                ,AudioFormat.ENCODING_PCM_16BIT
                ,numberOfSamples*2
                ,AudioTrack.MODE_STATIC);


        // The data must be written before playback in static mode.
        mAudioTrack.write(mSound, 0, mSound.length);

        // The loop end is in frames, so it is half the short count. A count of -1 loops forever
        // until the caller stops the track.
        mAudioTrack.setLoopPoints(0, mSound.length/2, -1);

        return mAudioTrack;
    }


}
