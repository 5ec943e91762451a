/*
 * Static access to the SDK preferences behind the user-facing switches: battery saving, Bluetooth
 * auto management, scanning, Europe mode and foreground start. Most setters read the current value
 * and write only when it differs; setEuropeMode writes unconditionally. A separately registered
 * IBluetoothAutoManage decides whether automatic management is currently allowed.
 */
package me.ixnobex.sdk.service.conf.settings;

import android.content.Context;

import me.ixnobex.sdk.pref.PrefKey;
import me.ixnobex.sdk.pref.Prefs;
import me.ixnobex.sdk.service.conf.settings.interfaces.IBluetoothAutoManage;

public class SettingsManager {

	public static void setBatterySavingMode(Context context, boolean isEnabled) {
		boolean isEnabled_old = isBatterySavingModeOn(context);
		// Reading first means that setting an equal value causes no preference write at all.
		if (isEnabled_old != isEnabled) {
			Prefs.getInstance(context).setBoolean(PrefKey.BATTERY_SAVING_MODE, isEnabled);
		}
	}

	public static void setBluetoothAutoManagement(Context context, boolean isEnabled) {
		boolean isEnabled_old = isBluetoothAutoManagementOn(context);
		if(isEnabled_old != isEnabled){
			Prefs.getInstance(context).setBoolean(PrefKey.BLUETOOTH_AUTO_MANAGING, isEnabled);
		}
	}

	public static void setScanningEnabled(Context context, boolean isEnabled) {
		boolean isEnabled_old = isScanningEnabled(context);
		if(isEnabled_old != isEnabled){
			Prefs.getInstance(context).setBoolean(PrefKey.SCANNING_ENABLE, isEnabled);
		}
	}

	public static void setEuropeMode(Context context, boolean europeMode){
			Prefs.getInstance(context).setBoolean(PrefKey.EUROPE_MODE, europeMode);
	}

	public static boolean isBatterySavingModeOn(Context context) {
		return Prefs.getInstance(context).getBoolean(PrefKey.BATTERY_SAVING_MODE);
	}

	public static boolean isBluetoothAutoManagementOn(Context context) {
		return Prefs.getInstance(context).getBoolean(PrefKey.BLUETOOTH_AUTO_MANAGING);
	}

	/**
	 * Private, unlike the other getters, so outside code cannot read the scanning switch through
	 * this class.
	 */
	private static boolean isScanningEnabled(Context context) {
		return Prefs.getInstance(context).getBoolean(PrefKey.SCANNING_ENABLE);
	}

	/**
	 * Static, so one manager is shared process-wide until replaced; setting null restores the
	 * default of allowing auto management.
	 */
	private static IBluetoothAutoManage bluetoothAutoManager;

	public static void setBluetoothAutoManager(IBluetoothAutoManage bluetoothAutoManager) {
		SettingsManager.bluetoothAutoManager = bluetoothAutoManager;
	}

	// Without a registered manager, auto management is allowed
	public static boolean isAutoManageAllowed() {
		if (bluetoothAutoManager == null) {
			return true;
		} else {
			return bluetoothAutoManager.canAutoManage();
		}
	}

	public static boolean isStartingForegroundServiceEnabled(Context context){
		return Prefs.getInstance(context).getBoolean(PrefKey.FOREGROUD_SERVICE);
	}

	public static void setStartingForegroundService(Context context, boolean startOnForegroud) {
		boolean isEnabled_old = isStartingForegroundServiceEnabled(context);
		if(isEnabled_old != startOnForegroud){
			Prefs.getInstance(context).setBoolean(PrefKey.FOREGROUD_SERVICE, startOnForegroud);
		}
	}
}
