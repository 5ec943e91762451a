/*
 * Builds a static-mode AudioTrack holding a 16-bit stereo sine at the given frequency and length,
 * with loop points set so the whole buffer repeats endlessly.
 */
package me.ixnobex.services.find.alarm.tone;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

/**
 * Generates a looping stereo sine tone.
 */
public class ToneGenerator {

	public static AudioTrack createTone(double frequency, int durationMillis) {
		int samplesPerSecond = 44100;

		//two interleaved channels per frame
		int sampleCount = (int) (2 * samplesPerSecond * ((double) durationMillis / 1000));
		// The count is forced even so every frame has a left and right sample; 1000 ms gives 88200
		// shorts.
		sampleCount &= ~0x1;
		short[] buffer = new short[sampleCount];
		for (int i = 0; i < sampleCount; i += 2) {
			buffer[i + 0] = (short) (Math.sin(2 * Math.PI * (i / 2) / (samplesPerSecond / frequency)) * Short.MAX_VALUE);
			buffer[i + 1] = buffer[i + 0];
		}

		// The buffer size is in bytes, two per short.
		AudioTrack audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, samplesPerSecond, AudioFormat.CHANNEL_OUT_STEREO, AudioFormat.ENCODING_PCM_16BIT, sampleCount * 2, AudioTrack.MODE_STATIC);
		audioTrack.write(buffer, 0, buffer.length);
		// Loop points are in frames, half the short count; -1 loops forever.
		audioTrack.setLoopPoints(0, buffer.length / 2, -1);
		return audioTrack;
	}

}
