package me.ixnobex.sdk.pref;

/**
 * Keys of the SDK preferences. Each entry is stored under its constant name, so
 * PrefKey.valueOf(key) turns a changed SharedPreferences key back into its constant.
 * The default value also tells the stored type (Boolean, Integer, Long or String).
 */
public enum PrefKey {
    IS_LIBRARY_ENABLED(false),
    LIBRARY_EXCEPTION(false),
    LIBRARY_CANNOT_START(false),
    LIMITED_VERSION(false),
    FOREGROUD_SERVICE(false),
    BLUETOOTH_AUTO_MANAGING(false),
    BATTERY_SAVING_MODE(false),
    SCANNING_ENABLE(true),
    EUROPE_MODE(false),
    FIRMWARE_VERSION(0),
    REMOTE_CONF_JSON(""),
    REMOTE_CONF_LENGTH(0L),
    LAST_UIDS_SYNCHRONIZE(0L),
    LAST_SETTINGS_SYNCHRONIZE(0L),
    // 2 = BluetoothOnOffController.BluetoothControl.NONE
    BLUETOOTH_STATE_AFTER_SCREEN_OFF(2),
    TERMINAL_MODE(false),
    TERMINAL_LATITUDE("0.0"),
    TERMINAL_LONGITUDE("0.0");

    private final Object defaultValue;

    PrefKey(Object defaultValue) {
        this.defaultValue = defaultValue;
    }

    public Object getDefaultValue() {
        return defaultValue;
    }
}
