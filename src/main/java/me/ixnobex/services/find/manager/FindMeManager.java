/*
 * Connects the find-device parts: FindController turns intents into callbacks, FindSession tracks
 * the beacon and reports filtered RSSI, and DeviceAlarmController handles the alarm, while this
 * class forwards between them and the EventBus. initialize registers a screen receiver and starts
 * the parts once, and shutdown undoes this; isInitialized keeps either from running twice. The
 * stopService callback tears everything down and tells the notifier to stop.
 */
package me.ixnobex.services.find.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import me.ixnobex.NotiOneApp;
import me.ixnobex.firebase.dispatch.IdentifiedNotification;
import me.ixnobex.sdk.service.IxnobexSdk;
import me.ixnobex.services.find.FindDeviceCommands;
import me.ixnobex.services.find.controller.FindController;
import me.ixnobex.services.find.controller.FindController.ControllerCallback;
import me.ixnobex.services.find.controller.FindSession;
import me.ixnobex.services.find.controller.FindSession.FindMode;
import me.ixnobex.services.find.controller.FindSession.RssiListener;
import me.ixnobex.services.find.alarm.DeviceAlarmController;
import me.ixnobex.services.find.event.FindEvent;
import me.ixnobex.services.find.rssi.SignalLevel;
import me.ixnobex.services.network.model.Beacon;
import me.ixnobex.ui.notification.NotificationFactory;
import me.ixnobex.ui.notification.NotificationHandler;
import me.ixnobex.ui.notification.NotificationHelper;
import me.ixnobex.ui.notification.NotificationType;
import me.ixnobex.utils.preferences.AppPrefs;
import me.ixnobex.utils.preferences.PrefKey;

import org.greenrobot.eventbus.EventBus;

public class FindMeManager {

	private EventBus bus;
	private Context context;
	private FindController commandHandler;
	private FindSession deviceTracker;
	private DeviceAlarmController alarmController;
	private FindNotifier notifier;
	private boolean isInitialized;

	public FindMeManager(Context context, FindNotifier notifier) {
		this.context = context;
		this.bus = NotiOneApp.getEventBus();
		this.notifier = notifier;
		// The listener fields below are initialized before the constructor body runs, so they are
		// not null here.
		commandHandler = new FindController(alarmListener);
		deviceTracker = new FindSession(context, signalListener);
		alarmController = new DeviceAlarmController(bus);
	}

	public boolean isInitialized() {
		return isInitialized;
	}

	public void handleIntent(Intent intent) {
		commandHandler.handleIntent(intent);
	}

	private RssiListener signalListener = new RssiListener() {

		@Override
		public void onRssiFiltered(SignalLevel type, Beacon device, int level, int rssi) {
			// When not connected the sticky event is removed so no stale level stays visible;
			// otherwise the level's alarm timeout becomes the no-signal timeout.
			if (!commandHandler.isConnected()) {
				bus.removeStickyEvent(FindEvent.class);
			} else {
				bus.postSticky(new FindEvent(type, level, device, rssi));

				if (alarmController != null) {
					alarmController.setNoSignalTimeout(type.getAlarmTimeout());
				}
			}
		}

		@Override
		public void onDeviceLost(int lastRssi) {
			if (alarmController != null) {
				// The last RSSI is passed as a signal report, so it stops a running alarm and
				// resets the no-signal clock.
				alarmController.onSignalStrength(lastRssi);
			}
		}

	};

	private ControllerCallback alarmListener = new ControllerCallback() {

		@Override
		public void onConnected(Beacon device, FindMode mode) {
			// Tracking starts before the alarm controller learns the target and mode.
			deviceTracker.track(device, mode);
			alarmController.setTarget(device, mode);
		}

		@Override
		public void startAlarm() {
		}

		@Override
		public void stopForeground() {
			bus.removeStickyEvent(FindEvent.class);
			notifier.onFindDeviceStopped();
		}

		@Override
		public void onMovedAway(Bundle data, Beacon device) {
			NotificationHandler notificationHandler = NotificationFactory.createHandler(NotificationType.NOTIFICATION_FINDME_ALARM);
			NotificationHelper.NotificationCallback notificationCallback = new NotificationHelper.NotificationCallback() {

				@Override
				public void onNotificationReceived(IdentifiedNotification identifiedNotification) {
					// Received notifications are shown through the notifier; dismissing one logs
					// out.
					notifier.postNotification(identifiedNotification.getId(), identifiedNotification.getNotification());
				}

				@Override
				public void onNotificationDismissed() {
					FindDeviceCommands.logout();
				}
			};
			notificationHandler.handle(context, data, device, notificationCallback);
		}

		@Override
		public void stopAlarm() {
			if (alarmController != null) {
				// Silencing keeps the alarm off until the next signal, unlike a plain stop.
				alarmController.silence();
			}
		}

		@Override
		public void startSimulator(SignalLevel level) {
			deviceTracker.simulate(level);
		}

		@Override
		public void stopSimulator() {
			deviceTracker.reset();
		}

		@Override
		public void stopService() {
			// Requested first, so a timer tick before shutdown only clears the sticky event
			// instead of raising the alarm.
			alarmController.requestStop();

			AppPrefs.putObject(PrefKey.FIND_DEVICE_MODED_AVAY_OBJECT, "");

			bus.removeStickyEvent(FindEvent.class);
			stopForeground();
			EventBus.getDefault().unregister(this);

			// Runs before notifier.stop, so the receiver and scanning are ended while the host is
			// still running.
			FindMeManager.this.shutdown();
			notifier.stop();
		}
	};

	public void initialize() {
		if (!isInitialized) {
			IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
			filter.addAction(Intent.ACTION_SCREEN_OFF);
			context.registerReceiver(screenReceiver, filter);
			isInitialized = true;
			deviceTracker.initialize();
			alarmController.initialize();
			IxnobexSdk.startInFindDeviceMode(context);
		}
	}

	public void shutdown() {
		if (isInitialized) {
			context.unregisterReceiver(screenReceiver);
			deviceTracker.stopScanning();
			alarmController.shutdown();
			isInitialized = false;
			IxnobexSdk.stopFindDeviceMode(context);
		}
	}

	private BroadcastReceiver screenReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Only screen-on and screen-off actions are registered, and each just reports to the
			// alarm controller.
			if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
				alarmController.onScreenOff();
			} else if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
				alarmController.onScreenOn();
			}
		}
	};

}
