/*
 * Raises a moved-away alarm when a tracked device stops reporting signal strength.
 * onSignalStrength records each report, stops a running alarm and keeps gap statistics, while a
 * Timer checks at the no-signal interval and, in MOVED_AWAY mode, starts the alarm and posts
 * sticky FindEvents. The expected order is constructor, initialize to start the timer, setTarget,
 * then signal reports, with shutdown cancelling the timer and releasing the player. The
 * synchronized methods and the timer task lock the same instance, so the shared fields change
 * under one lock. Starting the alarm raises the music stream to maximum; stopping or silencing it
 * restores the saved volume.
 */
package me.ixnobex.services.find.alarm;

import android.content.Context;
import android.media.AudioManager;
import android.os.SystemClock;

import java.util.Timer;
import java.util.TimerTask;

import me.ixnobex.NotiOneApp;
import me.ixnobex.conf.AppConfig;
import me.ixnobex.sdk.logs.report.enums.FindMeType;
import me.ixnobex.sdk.service.IxnobexSdk;
import me.ixnobex.services.find.controller.FindSession.FindMode;
import me.ixnobex.services.find.alarm.tone.SignalTonePlayer;
import me.ixnobex.services.find.event.FindEvent;
import me.ixnobex.services.find.rssi.SignalLevel;
import me.ixnobex.services.network.model.Beacon;
import me.ixnobex.utils.Logger;

import org.greenrobot.eventbus.EventBus;

public class DeviceAlarmController {

	/**
	 * Static, so a change through setNoSignalTimeout applies to every instance and outlives
	 * shutdown; milliseconds.
	 */
	private static long noSignalTimeout = 30000L;

	private EventBus bus;

	private Beacon device;
	private FindMode findMode;

	/**
	 * The alarm may start only after at least one signal; shutdown clears this.
	 */
	private boolean signalSeen;
	private long lastSignalTime;

	private boolean alarmOn;
	/**
	 * Set by silence and cleared by the next signal; while set, startAlarm does nothing.
	 */
	private boolean silenced;
	/**
	 * Once set it is never cleared here, and onNoSignal then only removes the sticky event.
	 */
	private boolean stopRequested;

	private AudioManager audioManager;
	private AlarmSoundPlayer player;
	private int savedVolume;

	private Timer timeoutTimer;
	private SignalTonePlayer toneController;
	private int maxVolume;

	//tutaj jako liczby
	private long lastSignalTimestamp;
	/**
	 * Wall-clock milliseconds between consecutive signals, used only in reports and logs.
	 */
	private long gapCount;
	private long totalGap;
	private long lastGap;
	private long averageGap;

	//tutaj jako liczby
	private int lastSignalStrength;

	private long alarmStartTime;

	public DeviceAlarmController(EventBus bus) {
		this.bus = bus;
		this.player = new AlarmSoundPlayer();
		player.prepare();

		audioManager = (AudioManager) NotiOneApp.appContext.getSystemService(Context.AUDIO_SERVICE);
		maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

		toneController = new SignalTonePlayer();
	}

	/**
	 * The constructor already prepared the player, and a player that exists is kept; this call
	 * recreates it after shutdown released it.
	 */
	public void initialize() {
		player.prepare();
		startTimeoutTimer();
		toneController.init();

		Logger.debug("DeviceAlarmController INIT() last gap " + lastGap + " time between " + averageGap);
	}

	/**
	 * Reports the current statistics before anything resets them.
	 */
	public synchronized void shutdown() {
		signalSeen = false;
		cancelTimeoutTimer();
		if (isPlaying()) {
			stopAlarm();
		}
		player.release();
		toneController.uninit();
		IxnobexSdk.reportFindMeActions(NotiOneApp.appContext, FindMeType.VIEW_EXIT, " średnia odstepu miedzy sygnalami " + averageGap + " ostatni poziom sygnalu " + lastSignalStrength + " czas ostatniej przerwy miedzy sygnałami " + lastGap);

	}

	/**
	 * The report carries the previous session's statistics, since resetStats runs after it; only
	 * FIND_DEVICE stops a running alarm.
	 */
	public synchronized void setTarget(Beacon device, FindMode mode) {
		this.device = device;
		this.findMode = mode;
		if (mode == FindMode.FIND_DEVICE) {
			IxnobexSdk.reportFindMeActions(NotiOneApp.appContext, FindMeType.FIND_ME_MODE, " średnia odstepu miedzy sygnalami " + averageGap + " ostatni poziom sygnalu " + lastSignalStrength + " czas ostatniej przerwy miedzy sygnałami " + lastGap);
			resetStats();
		} else {
			IxnobexSdk.reportFindMeActions(NotiOneApp.appContext, FindMeType.ALARM_MODE, " średnia odstepu miedzy sygnalami " + averageGap + " ostatni poziom sygnalu " + lastSignalStrength + " czas ostatniej przerwy miedzy sygnałami " + lastGap);
			resetStats();
		}

		if (mode == FindMode.FIND_DEVICE && isPlaying()) {
			stopAlarm();
		}
		toneController.setMode(mode);
	}

	/**
	 * Leaves lastSignalTime and signalSeen alone, so timeout checks are not restarted.
	 */
	private void resetStats() {
		lastSignalTimestamp = 0;
		gapCount = 0;
		totalGap = 0;
		lastGap = 0;
		averageGap = 0;
		lastSignalStrength = 0;
		alarmStartTime = 0;
	}

	public synchronized void onSignalStrength(int strength) {
		signalSeen = true;
		lastSignalTime = SystemClock.elapsedRealtime();

		if (isPlaying()) {
			stopAlarm();

			long alarmOnFor = System.currentTimeMillis() - alarmStartTime;

			IxnobexSdk.reportFindMeActions(NotiOneApp.appContext, FindMeType.ALARM_OFF, "poziom sygnału: " + strength + " poziom sygnału przed alarmem " + lastSignalStrength + " alarm włączony przez " + alarmOnFor + " ms  średnia czasu miedzy sygnalem " + averageGap + " czas ostatniej przerwy miedzy sygnałami " + lastGap);

			bus.postSticky(new FindEvent(SignalLevel.ALARM_TURNED_OFF, 2, device, 666));
		}
		// Any signal lifts a silence, so the next loss can alarm again.
		unsilence();
		toneController.onSignalStrengthChanged(strength);

		//liczymy dla uproszczenia w ms
		//ogolnie czas odstepu pomiedzy sygnalami
		lastSignalStrength = strength;
		// Example: signals at 1000, 1500 and 2500 ms; the first only stores the time, the second
		// gives a gap of 500 and average 500, the third a gap of 1000 and average 1500/2 = 750.
		if (lastSignalTimestamp == 0) {
			lastSignalTimestamp = System.currentTimeMillis();
		} else {
			totalGap += System.currentTimeMillis() - lastSignalTimestamp;
			lastGap = System.currentTimeMillis() - lastSignalTimestamp;
			lastSignalTimestamp = System.currentTimeMillis();
			gapCount++;
			averageGap = totalGap / gapCount;
			Logger.debug("DeviceAlarmController last gap " + lastGap + " time between " + averageGap);
		}
	}

	private void startAlarm() {
		if (silenced) {
			return;
		}
		savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		// A muted stream is saved as 1, so restoring after the alarm sets volume 1 instead of 0.
		savedVolume = savedVolume == 0 ? 1 : savedVolume;

		// In debug builds the volume is left unchanged.
		if (!AppConfig.DEBUG) {
			audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, maxVolume, 0);
		}

		alarmOn = true;
		player.play();
		alarmStartTime = System.currentTimeMillis();

		long time = System.currentTimeMillis() - lastSignalTimestamp;

		IxnobexSdk.reportFindMeActions(NotiOneApp.appContext, FindMeType.ALARM_ON, "ostatni poziom sygnału " + lastSignalStrength + " osatni sygnał " + time + " ms temu średnia czasu miedzy sygnalem " + averageGap + " czas ostatniej przerwy miedzy sygnałami " + lastGap);

	}

	/**
	 * Restores the volume saved by the last startAlarm.
	 */
	public synchronized void stopAlarm() {
		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, savedVolume, 0);

		player.stop();
		alarmOn = false;
	}

	private boolean isPlaying() {
		// alarmOn keeps the alarm counted as running even when no player could be created.
		return player.isPlaying() || alarmOn;
	}

	public synchronized void silence() {
		silenced = true;
		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, savedVolume, 0);

		player.stop();
		alarmOn = false;
	}

	private void unsilence() {
		silenced = false;
	}

	/**
	 * The timer is restarted only when the value changes, so reports that repeat the same timeout
	 * do not keep postponing the check.
	 */
	public void setNoSignalTimeout(long timeout) {
		if (timeout != noSignalTimeout) {
			Logger.debug("FindDevice RssiFilter setNosignalTimeout " + timeout + "seconds");
			noSignalTimeout = timeout;
			startTimeoutTimer();
		}
	}

	private void startTimeoutTimer() {
		cancelTimeoutTimer();
		timeoutTimer = new Timer();
		// The first check runs one timeout after scheduling and then every timeout. With 30000 ms
		// and a last signal at 5 s, the 30 s check sees 25 s and passes, and the 60 s check sees
		// 55 s and fires, so the alarm can lag by nearly two timeouts.
		timeoutTimer.scheduleAtFixedRate(new TimerTask() {

			@Override
			public void run() {
				synchronized (DeviceAlarmController.this) {
					if (SystemClock.elapsedRealtime() - lastSignalTime > noSignalTimeout) {
						onNoSignal();
					}
				}
			}

		}, noSignalTimeout, noSignalTimeout);
	}

	private void cancelTimeoutTimer() {
		if (timeoutTimer != null) {
			timeoutTimer.cancel();
			timeoutTimer = null;
		}
	}

	/**
	 * Runs on the timer thread under the instance lock. NO_SIGNAL is posted on every tick, and as
	 * a sticky event of the same class it replaces ALARM_TURNED_ON as the stored one.
	 */
	private void onNoSignal() {
		if (stopRequested) {
			bus.removeStickyEvent(FindEvent.class);
		} else {
			if (findMode == FindMode.MOVED_AWAY && signalSeen && !isPlaying()) {
				startAlarm();
				bus.postSticky(new FindEvent(SignalLevel.ALARM_TURNED_ON, 2, device, 666));
			}
			bus.postSticky(new FindEvent(SignalLevel.NO_SIGNAL, 2, device, 666));
			toneController.onNoSignal();
		}

	}

	public synchronized void requestStop() {
		stopRequested = true;
	}

	public void onScreenOff() {
		IxnobexSdk.reportFindMeActions(NotiOneApp.appContext, FindMeType.SCREEN_OFF, " średnia odstepu miedzy sygnalami " + averageGap + " ostatni poziom sygnalu " + lastSignalStrength + " czas ostatniej przerwy miedzy sygnałami " + lastGap);

	}

	public void onScreenOn() {
		IxnobexSdk.reportFindMeActions(NotiOneApp.appContext, FindMeType.SCREEN_ON, " średnia odstepu miedzy sygnalami " + averageGap + " ostatni poziom sygnalu " + lastSignalStrength + " czas ostatniej przerwy miedzy sygnałami " + lastGap);

	}
}
