package me.ixnobex.services.find.alarm.tone;

import android.media.AudioTrack;
import android.os.Handler;

import me.ixnobex.services.find.controller.FindSession.FindMode;
import me.ixnobex.utils.Logger;

/**
 * Holds the state for a tone that follows the signal strength.
 */
public class SignalTonePlayer {

	private static final boolean looping = true;
	private AudioTrack track;
	private ToneRunnable toneTask;
	private Handler handler;
	private FindMode mode;

	private boolean started;

	/**
	 * Toggles the tone on and off, rescheduling itself after each run.
	 */
	private class ToneRunnable implements Runnable {

		private long interval;
		private boolean toneOn;

		public void setInterval(long interval) {
			this.interval = interval;
		}

		@Override
		public void run() {
			try {
				// Returning here still hits finally, so the task keeps rescheduling itself without
				// sound in MOVED_AWAY.
				if (mode == FindMode.MOVED_AWAY) return;

				if (!toneOn) {
					toneOn = true;
					track.play();
				} else {
					//an interval of 0 keeps the tone playing
					if (interval != 0) {
						toneOn = false;
						track.stop();
					}
				}
			} catch (IllegalStateException ex) {
				Logger.logException(ex);
			} finally {
				// The task reposts after every run, even after an exception. An interval of 0
				// reposts immediately.
				handler.postDelayed(this, interval);
			}
		}

	}

	public void init() {
	}

	public void uninit() {
	}

	public void setMode(FindMode mode) {
		this.mode = mode;
	}

	public void onSignalStrengthChanged(int strength) {
	}

	public void onNoSignal() {
	}

}
