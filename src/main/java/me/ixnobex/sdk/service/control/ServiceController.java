package me.ixnobex.sdk.service.control;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import me.ixnobex.sdk.R;
import me.ixnobex.sdk.SdkManager;
import me.ixnobex.sdk.battery.usage.BatteryUsageController;
import me.ixnobex.sdk.battery.usage.BigDrainListener;
import me.ixnobex.sdk.firmware.model.FirmwareUpdateRequest;
import me.ixnobex.sdk.gatt.model.GattConnectionRequest;
import me.ixnobex.sdk.lifecycle.LifecycleLogManager;
import me.ixnobex.sdk.logs.report.ReportHelper;
import me.ixnobex.sdk.logs.report.enums.ReportEventType;
import me.ixnobex.sdk.pref.PrefKey;
import me.ixnobex.sdk.pref.Prefs;
import me.ixnobex.sdk.service.IxnobexSdkService;
import me.ixnobex.sdk.service.ServiceLauncher;
import me.ixnobex.sdk.service.ServiceMode;
import me.ixnobex.sdk.service.conf.config.ConfigStore;
import me.ixnobex.sdk.service.conf.settings.SettingsAction;
import me.ixnobex.sdk.service.conf.settings.SettingsChangeListener;
import me.ixnobex.sdk.service.control.action.ServiceAction;
import me.ixnobex.sdk.service.control.location.LocationReachedListener;
import me.ixnobex.sdk.service.control.mode.BeaconScannerModeCondition;
import me.ixnobex.sdk.service.control.monitoring.ServiceMonitor;
import me.ixnobex.sdk.service.control.precondition.ScanPreconditions;
import me.ixnobex.sdk.service.find.model.BeaconToFind;
import me.ixnobex.sdk.stats.ServiceEventListener;
import me.ixnobex.sdk.util.Logger;
import me.ixnobex.sdk.util.PackageUtils;

import org.greenrobot.eventbus.EventBus;

public class ServiceController {
	public static final String MAIN_APP_PACKAGE = "me.ixnobex";

	private SdkManager sdkCore;
	private Context context;
	private SettingsChangeListener configManager;
	private LifecycleLogManager settingsStorage;
	private BeaconScannerModeCondition serviceModeController;
	private ScanPreconditions bluetoothScanner;
	private LocationReachedListener connectionManager;
	private Service service;
	private BatteryUsageController batteryUsageMonitor;
	private Intent lastIntent;

	public ServiceController(Service service, SdkManager sdkCore,
			LifecycleLogManager settingsStorage,
			SettingsChangeListener configManager,
			ServiceEventListener serviceEventListener) {
		this.service = service;
		this.context = service.getApplicationContext();
		this.sdkCore = sdkCore;
		this.settingsStorage = settingsStorage;
		this.configManager = configManager;
		// The listener fields further down are instance initializers, so they already hold their
		// values when this constructor body passes them on.
		serviceModeController = new BeaconScannerModeCondition(EventBus.getDefault(), context, modeListener,
				settingsStorage, serviceEventListener);

		bluetoothScanner = new ScanPreconditions(context);

		connectionManager = new LocationReachedListener(context);

		batteryUsageMonitor = new BatteryUsageController(EventBus.getDefault(), batteryListener);

		ServiceMonitor.init();

		ServiceMonitor.startCheckAlarm(context);
	}

	public void init() {
		sdkCore.initialize(bluetoothScanner);
		configManager.init();
		settingsStorage.init();
		connectionManager.init();

		serviceModeController.applyPreconditions(bluetoothScanner);
		batteryUsageMonitor.init();

		Logger.logToFile("LowMemory.txt", "ServiceController - init ");
	}

	public void uninit() {
		ServiceMonitor.stopMonitoring(context);

		// The mode is read before anything is torn down because it decides whether the service
		// brings itself back. STOP and STOP_PERMANENTLY schedule no return.
		switch (serviceModeController.getMode()) {
			case DEFAULT:
				ServiceLauncher.sendBluetoothServiceBroadcast(context);
				break;
			case STOP_PERMANENTLY:
				//do nothing :)
				break;
			case STOP:
				break;
			case BATTERY_TOO_MUCH_CONSUMPTION:
				ServiceMonitor.startRestartAlarm(context);
				break;
			case SYSTEM_LOW_MEMORY:
				ServiceMonitor.scheduleRestartAlarm(context, ServiceMonitor.monitoringIntervalMs);
				break;
			// This covers modes not listed above, such as BATTERY_SAVE, RESTART and
			// BROADCAST_PAIRING. They get the same broadcast as DEFAULT.
			default:
				ServiceLauncher.sendBluetoothServiceBroadcast(context);
		}

		sdkCore.stopScanning(bluetoothScanner);
		configManager.uninit();
		sdkCore.uninit();
		settingsStorage.uninit();
		batteryUsageMonitor.uninit();
		connectionManager.uninit();
		ReportHelper.uninit();

		Logger.log("ServiceController - uninit - " + serviceModeController.getMode());
		Logger.logToFile("LowMemory.txt", "ServiceController - uninit " + serviceModeController.getMode());

		// This runs last because the two log lines above still read the mode from this controller.
		serviceModeController.uninit();
	}

	public void handleIntent(Intent intent) {
		ServiceMode serviceMode = null;
		ServiceAction serviceAction = null;
		// The intent is kept so that a RESTART mode change can rewrite its extras later.
		lastIntent = intent;

		// A null intent is treated as a start in DEFAULT mode.
		if (intent != null) {
			Logger.log("ServiceController - onStartCommand() - " + intent);
			// When both extras are present, the mode extra wins and the action extra is ignored.
			if (intent.hasExtra("me.ixnobex.sdk.service.control.mode.ServiceMode")) {
				serviceMode = (ServiceMode) intent.getSerializableExtra("me.ixnobex.sdk.service.control.mode.ServiceMode");
			} else if (intent.hasExtra(ServiceAction.class.getCanonicalName())) {
				serviceAction = (ServiceAction) intent.getSerializableExtra(ServiceAction.class.getCanonicalName());
			}
		} else {
			Logger.logToFile("ServiceController.txt", "ServiceController - execute - intent null!!!!");
			serviceMode = ServiceMode.DEFAULT;
		}

		if (serviceMode != null) {
			applyServiceMode(serviceMode);
		} else if (serviceAction != null) {
			handleServiceAction(serviceAction, intent);
		}
	}

	private void applyServiceMode(ServiceMode serviceMode) {
		// A host app whose package does not contain MAIN_APP_PACKAGE stops if that app is
		// installed. BROADCAST_PAIRING is the only mode let through.
		if (!context.getPackageName().contains(MAIN_APP_PACKAGE)) {
			boolean isInstalled = PackageUtils.isAppInstalled(context.getApplicationContext(), MAIN_APP_PACKAGE);
			Logger.log("ServiceController - onStartCommand() - Acmetag is already installed " + isInstalled);

			if (isInstalled && serviceMode != ServiceMode.BROADCAST_PAIRING) {
				serviceMode = ServiceMode.STOP;
			}
		}

		// This check comes after the package check so that a stored library exception forces STOP
		// in every case, BROADCAST_PAIRING included.
		Prefs prefs = Prefs.getInstance(context);
		if (prefs.getBoolean(PrefKey.LIBRARY_EXCEPTION)) {
			Logger.log("ServiceController - onStartCommand() - STOP by LIBRARY_EXCEPTION");
			serviceMode = ServiceMode.STOP;
		}

		serviceModeController.setMode(serviceMode);
		Logger.log("ServiceController - onStartCommand - " + serviceMode);
		Logger.logToFile("ServiceController.txt", "ServiceController - onStartCommand - " + serviceMode);
	}

	private void handleServiceAction(ServiceAction serviceAction, Intent data) {
		switch (serviceAction) {
			case SAVE_CHECKING_MESSAGE:
				settingsStorage.sendLifecycleLog();
				break;
			case SETINGS_ACTION:
				handleSettingsAction(data);
				break;
			case UPDATE_FIRMWARE:
				updateFirmware(data);
				break;
			case CONTINUE_UPDATE_FIRMWARE:
				continueUpdateFirmware();
				break;
			case STOP_UPDATE_FIRMWARE:
				stopUpdateFirmware();
				break;
			case SEARCH_BEACONS:
				searchBeacons(data);
				break;
			case STOP_SEARCH_BEACONS:
				stopSearchBeacons();
				break;
			case FIND_BEACON_REQUEST:
				requestFindBeacon(data);
				break;
			case FIND_BEACON_CANCEL:
				cancelFindBeacon(data);
				break;
			case GATT_CONNECT:
				gattConnect(data);
				break;
			case LOGOUT:
				logout();
				break;
			case RESTART_BLUETOOTH:
				restartBluetooth();
				break;
			// Unknown actions are ignored.
			default:
		}
	}

	private void restartBluetooth() {
		sdkCore.restartBluetooth();
	}

	private void logout() {
		sdkCore.onLogout();
		// This goes through applyServiceMode, so the package and exception checks can still turn
		// RESTART into STOP.
		applyServiceMode(ServiceMode.RESTART);
	}

	private void gattConnect(Intent data) {
		// Each extra-based action does nothing when the intent or its expected extra is missing.
		if (data != null && data.hasExtra(GattConnectionRequest.class.getCanonicalName())) {
			GattConnectionRequest request = (GattConnectionRequest) data
					.getSerializableExtra(GattConnectionRequest.class.getCanonicalName());
			sdkCore.connectDevice(request);
		}
	}

	private void continueUpdateFirmware() {
		sdkCore.continueFirmwareUpdate();
	}

	private void stopUpdateFirmware() {
	 	sdkCore.stopFirmwareUpdate();
	}

	private void searchBeacons(Intent data) {
		if (data != null && data.hasExtra(FirmwareUpdateRequest.class.getCanonicalName())) {
			FirmwareUpdateRequest request = (FirmwareUpdateRequest) data
					.getSerializableExtra(FirmwareUpdateRequest.class.getCanonicalName());
			sdkCore.requestFirmwareSearch(request);
		}
	}

	private void requestFindBeacon(Intent data) {
		if (data != null && data.hasExtra(BeaconToFind.EXTRA)) {
			BeaconToFind request = (BeaconToFind) data.getSerializableExtra(BeaconToFind.EXTRA);
			sdkCore.updateFindDevice(request);
		}
	}

	private void cancelFindBeacon(Intent data) {
		if (data != null && data.hasExtra(BeaconToFind.EXTRA)) {
			BeaconToFind request = (BeaconToFind) data.getSerializableExtra(BeaconToFind.EXTRA);
			sdkCore.cancelFindDevice(request);
		}
	}

	private void stopSearchBeacons() {
		sdkCore.clearFirmwareSearch();
	}

	private void updateFirmware(Intent data) {
		if (data != null && data.hasExtra(FirmwareUpdateRequest.class.getCanonicalName())) {
			FirmwareUpdateRequest request = (FirmwareUpdateRequest) data
					.getSerializableExtra(FirmwareUpdateRequest.class.getCanonicalName());
			sdkCore.requestFirmwareUpdate(request);
		}
	}

	private void handleSettingsAction(Intent data) {
		if (data != null && data.hasExtra(SettingsAction.EXTRA_BUNDLE)) {
			SettingsAction settingsAction = (SettingsAction) data.getSerializableExtra(SettingsAction.EXTRA_BUNDLE);
			Logger.logToFile("ServiceController.txt", "ServiceController - onSettingsAction - " + settingsAction);
			switch (settingsAction) {
				case RESET_BATTERY_SAVE_MODE:
					serviceModeController.setMode(ServiceMode.DEFAULT);
					break;
				case SET_BATERRY_SAVE_MODE:
					serviceModeController.setMode(ServiceMode.BATTERY_SAVE);
					break;
				case SET_BLUETOOTH_AUTO_MANAGEMENT:
					// The field is replaced, so later startScanning and stopScanning calls,
					// including the one in uninit, use the new instance.
					bluetoothScanner = new ScanPreconditions(context);
					sdkCore.refreshBluetooth(bluetoothScanner);
					sdkCore.startScanning(bluetoothScanner);
					break;
				case RESET_BLUETOOTH_AUTO_MANAGEMENT:
					bluetoothScanner = new ScanPreconditions(context);
					sdkCore.refreshBluetooth(bluetoothScanner);
					sdkCore.startScanning(bluetoothScanner);
					break;
				case DISABLE_SCANNER:
					bluetoothScanner = new ScanPreconditions(context);
					ServiceLauncher.restartService(context);
					break;
				case ENABLE_SCANNER:
					bluetoothScanner = new ScanPreconditions(context);
					ServiceLauncher.restartService(context);
					break;
				case START_FOREGROUND:
					startForegroundService();
					break;
				case STOP_FOREGROUND:
					stopForegroundService();
					break;
			}
		}
	}

	private void stopForegroundService() {
		// Passing true also removes the notification posted by startForegroundService.
		service.stopForeground(true);
	}

	public void startForegroundService() {
		// Android 8+ shows no notification, and refuses the foreground start, without its channel.
		if (Build.VERSION.SDK_INT >= 26) {
			NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
			manager.createNotificationChannel(new NotificationChannel("miscellaneous",
					service.getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
		}
		Notification notification = new NotificationCompat.Builder(service,
				"miscellaneous")
				.setSmallIcon(R.drawable.n_green)
				.setContentTitle(service.getString(R.string.app_name))
				.setContentText(service.getString(R.string.app_background_notification))
				.setPriority(Notification.PRIORITY_DEFAULT)
				.build();

		// The id is fixed, so a repeated start replaces the same notification instead of adding
		// another.
		final int NOTIFICATION_ID = 636;
		service.startForeground(NOTIFICATION_ID, notification);
	}

	public void stopLibrary() {
		// The disabled flag is written first so it persists even though the STOP mode change below
		// stops the service. STOP then schedules no restart in uninit.
		Prefs.getInstance(context).putBoolean(PrefKey.IS_LIBRARY_ENABLED, false);
		sdkCore.stopScanning(bluetoothScanner);
		ServiceMonitor.stopMonitoring(context);
		serviceModeController.setMode(ServiceMode.STOP);
	}

	public void onTrimMemory(int level) {
		Logger.log("IxnobexSdkManager - onTrimMemory startServiceAfterLowMemoryTime: "
				+ ConfigStore.getBasicLibraryConfig().getOtherSettings().startServiceAfterLowMemory);

		// Critical levels are always reported. The restart below additionally needs the config
		// value to be non-negative.
		if (level == ComponentCallbacks2.TRIM_MEMORY_COMPLETE || level == ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL) {
			ReportHelper.getInstance(context).putEvent(ReportEventType.TRIM_MEMORY,
					"level : " + level);
			Logger.log(
					"IxnobexSdkManager - onTrimMemory startServiceAfterLowMemoryTime: level "
							+ level);
		}

		// A negative startServiceAfterLowMemoryTime turns off the low-memory restart. Zero is
		// still on.
		if (ConfigStore.getBasicLibraryConfig().getOtherSettings().startServiceAfterLowMemory >= 0) {
			Logger.log("IxnobexSdkManager - onTrimMemory level: " + level);
			if (level == ComponentCallbacks2.TRIM_MEMORY_COMPLETE || level == ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL) {
				Logger.logToFile("LowMemory.txt",
						"ServiceController - restart Service, turn Off bluetooth -  onTrimMemory level: " + level);
				onLowMemory();
			}
		}
	}

	private void onLowMemory() {
		sdkCore.onLowMemory();
		// The listener then stops the service, and uninit schedules a restart after
		// monitoringIntervalMs.
		serviceModeController.setMode(ServiceMode.SYSTEM_LOW_MEMORY);
	}

	private BeaconScannerModeCondition.ModeListener modeListener = new BeaconScannerModeCondition.ModeListener() {

		@Override
		public void onModeChanged(ServiceMode serviceMode) {
			switch (serviceMode) {
				// Every mode without its own case, for example DEFAULT, BATTERY_SAVE and
				// BROADCAST_PAIRING, marks the library enabled and startable and restarts scanning
				// in that mode.
				default:
					Prefs.getInstance(context).putBoolean(PrefKey.IS_LIBRARY_ENABLED, true);
					Prefs.getInstance(context).putBoolean(PrefKey.LIBRARY_CANNOT_START, false);
					sdkCore.initialize(bluetoothScanner);
					sdkCore.setServiceMode(serviceMode);
					sdkCore.startScanning(bluetoothScanner);
					break;
				// This stops the service only. The restart alarm is set in uninit for this mode.
				case BATTERY_TOO_MUCH_CONSUMPTION:
					service.stopSelf();
					break;
				case RESTART:
					// The extras must be rewritten before stopSelf, because they live on the
					// intent the service was last started with.
					restartWithDefaultMode();
					service.stopSelf();
					break;
				case SYSTEM_LOW_MEMORY:
					service.stopSelf();
					break;
				case STOP_PERMANENTLY:
					// Unlike STOP, this also sets LIBRARY_CANNOT_START, and only a later mode that
					// reaches the default branch clears it.
					Prefs.getInstance(context).putBoolean(PrefKey.LIBRARY_CANNOT_START, true);
					Prefs.getInstance(context).putBoolean(PrefKey.IS_LIBRARY_ENABLED, false);
					service.stopSelf();
					break;
				case STOP:
					Prefs.getInstance(context).putBoolean(PrefKey.IS_LIBRARY_ENABLED, false);
					service.stopSelf();
					break;
			}
		}
	};

	// Makes a redelivered start intent come back in the default mode
	private void restartWithDefaultMode() {
		// With no intent received yet, nothing is rewritten.
		if (lastIntent != null) {
			Intent intent = new Intent(context, IxnobexSdkService.class);
			intent.putExtra("me.ixnobex.sdk.service.control.mode.ServiceMode", ServiceMode.DEFAULT);
			// replaceExtras drops every earlier extra, including any action extra. The intent
			// keeps only the DEFAULT mode.
			lastIntent.replaceExtras(intent);
		}
	}

	private BigDrainListener batteryListener = new BigDrainListener() {
		@Override
		public void onBigBatteryDrain() {
			Logger.log("BatteryUsageController BatteryUsageListener - onBigBatteryDrain");
			// The listener stops the service, and uninit then starts the restart alarm for this
			// mode.
			serviceModeController.setMode(ServiceMode.BATTERY_TOO_MUCH_CONSUMPTION);
		}
	};
}
