/*
 * Lists the reactions a preference change can ask the SDK service to perform; EXTRA_BUNDLE names
 * the intent extra that carries one.
 */
package me.ixnobex.sdk.service.conf.settings;

public enum SettingsAction {

	NONE,
	SET_BATERRY_SAVE_MODE,
	RESET_BATTERY_SAVE_MODE,
	SET_BLUETOOTH_AUTO_MANAGEMENT,
	RESET_BLUETOOTH_AUTO_MANAGEMENT,
	ENABLE_SCANNER,
	DISABLE_SCANNER,
	START_FOREGROUND,
	STOP_FOREGROUND;

	public static final String EXTRA_BUNDLE = "me.ixnobex.sdk.service.conf.settings.SettingsServiceAction";
}
