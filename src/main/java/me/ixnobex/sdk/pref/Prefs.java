package me.ixnobex.sdk.pref;

import android.content.Context;
import android.content.SharedPreferences;

import me.ixnobex.sdk.service.conf.settings.SettingsAction;

/**
 * The SDK's own preferences, one process-wide instance over a private SharedPreferences file.
 * PrefKey entries are stored under the constant name and fall back to the key's default value.
 */
public class Prefs {

    private static final String PREFS_NAME = "me.ixnobex.sdk";

    private static Prefs instance;

    private final SharedPreferences preferences;

    private Prefs(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized Prefs getInstance(Context context) {
        if (instance == null) {
            instance = new Prefs(context);
        }
        return instance;
    }

    public static Prefs getPrefs(Context context) {
        return getInstance(context);
    }

    public SharedPreferences getSharedPreferences() {
        return preferences;
    }

    public boolean getBoolean(PrefKey key) {
        return preferences.getBoolean(key.name(), (Boolean) key.getDefaultValue());
    }

    public void putBoolean(PrefKey key, boolean value) {
        preferences.edit().putBoolean(key.name(), value).apply();
    }

    public void setBoolean(PrefKey key, boolean value) {
        putBoolean(key, value);
    }

    public int getInt(PrefKey key) {
        return preferences.getInt(key.name(), (Integer) key.getDefaultValue());
    }

    public void putInt(PrefKey key, int value) {
        preferences.edit().putInt(key.name(), value).apply();
    }

    public int getInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    public void setInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public long getLong(PrefKey key) {
        return preferences.getLong(key.name(), (Long) key.getDefaultValue());
    }

    public String getString(PrefKey key) {
        return preferences.getString(key.name(), (String) key.getDefaultValue());
    }

    public void putString(PrefKey key, String value) {
        preferences.edit().putString(key.name(), value).apply();
    }

    /**
     * Stores the value with the editor method matching its runtime type.
     */
    public void put(PrefKey key, Object value) {
        SharedPreferences.Editor editor = preferences.edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key.name(), (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key.name(), (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key.name(), (Long) value);
        } else {
            editor.putString(key.name(), value == null ? null : String.valueOf(value));
        }
        editor.apply();
    }

    /**
     * The stored value, or the key's default when nothing is stored.
     */
    public Object get(PrefKey key) {
        Object value = preferences.getAll().get(key.name());
        return value != null ? value : key.getDefaultValue();
    }

    public boolean hasKey(PrefKey key) {
        return preferences.contains(key.name());
    }

    public void remove(PrefKey key) {
        preferences.edit().remove(key.name()).apply();
    }

    public void clear() {
        preferences.edit().clear().apply();
    }

    /**
     * The service reaction to a changed preference; NONE for keys the service does not follow.
     */
    public SettingsAction getSettingsAction(String key) {
        if (PrefKey.BATTERY_SAVING_MODE.name().equals(key)) {
            return getBoolean(PrefKey.BATTERY_SAVING_MODE)
                    ? SettingsAction.SET_BATERRY_SAVE_MODE : SettingsAction.RESET_BATTERY_SAVE_MODE;
        } else if (PrefKey.BLUETOOTH_AUTO_MANAGING.name().equals(key)) {
            return getBoolean(PrefKey.BLUETOOTH_AUTO_MANAGING)
                    ? SettingsAction.SET_BLUETOOTH_AUTO_MANAGEMENT : SettingsAction.RESET_BLUETOOTH_AUTO_MANAGEMENT;
        } else if (PrefKey.SCANNING_ENABLE.name().equals(key)) {
            return getBoolean(PrefKey.SCANNING_ENABLE)
                    ? SettingsAction.ENABLE_SCANNER : SettingsAction.DISABLE_SCANNER;
        } else if (PrefKey.FOREGROUD_SERVICE.name().equals(key)) {
            return getBoolean(PrefKey.FOREGROUD_SERVICE)
                    ? SettingsAction.START_FOREGROUND : SettingsAction.STOP_FOREGROUND;
        }
        return SettingsAction.NONE;
    }
}
