/*
 * Wraps the app's default SharedPreferences behind static typed getters and setters, keyed either
 * by PrefKey constants or by raw strings. Every call reaches the store through defaultPrefs, which
 * asks the PrefsStore singleton using NotiOneApp.appContext, so that context must be set before
 * the first call. A key is stored under its enum name. Its PrefKey type flags decide which typed
 * call getAny and putAny make, and which default a plain getter falls back to. Objects and lists
 * are stored as Gson JSON strings, and every write uses commit, so it reaches storage before the
 * method returns.
 */
package me.ixnobex.utils.preferences;

import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;
import java.util.Set;

import me.ixnobex.NotiOneApp;
import me.ixnobex.sdk.service.IxnobexSdk;
import me.ixnobex.utils.Logger;

public class AppPrefs {

    /**
     * Shared Gson instance used for object serialization; putList and getIntList create their own
     * instead.
     */
    private static Gson gson = new Gson();

    /**
     * Clear all preferences information
     */
    public static void clear() {
        // Empties both preference files held by PrefsStore, then the SDK's own stored preferences.
        PrefsStore.getInstance(NotiOneApp.appContext).clearAll();
        IxnobexSdk.clearPreferences(NotiOneApp.appContext);
    }

    public static boolean getBoolean(PrefKey key) {
        // Falls back to the key's declared default, which stays false for keys not built with a
        // boolean literal.
        return getBooleanOr(key, key.getDefaultBooleanValue());
    }

    public static boolean getBooleanOr(PrefKey key, boolean defaultValue) {
        return defaultPrefs().getBoolean(keyName(key), defaultValue);
    }

    /**
     * Get value stored with key. Will be checked if this PrefKey stores value of boolean, String, Integer, Long
     */
    public static Object getAny(PrefKey key) {
        // Checks the flags in the order boolean, int, long, string. Every listed constant sets
        // exactly one of them, so at most one branch applies; a key with none set gets null.
        return key.isBoolUsed() ? getBoolean(key) : key.isIntUsed() ? getInt(key) : key.isLongUsed() ? getLong(key) : key.isStringUsed() ? getString(key) : null;
    }

    public static void remove(PrefKey key) {
        String name = keyName(key);
        final SharedPreferences.Editor editor = defaultPrefs().edit();
        // Only the entry under the enum name is deleted, so later plain getters return the key's
        // declared default again.
        editor.remove(name);
        editor.commit();
    }

    /**
     * Put value with key. Will be checked if this PrefKey stores value of boolean, String, Integer, Long
     */
    public static void putAny(PrefKey key, Object value) {
        // Exactly one put runs per listed key. A value of the wrong class, such as an Integer for
        // a long key, throws ClassCastException at the cast, and a null throws
        // NullPointerException on unboxing; either way it happens before commit, so nothing is
        // written.
        final SharedPreferences.Editor editor = defaultPrefs().edit();
        if (key.isBoolUsed()) editor.putBoolean(keyName(key), (Boolean) value);
        if (key.isIntUsed()) editor.putInt(keyName(key), (Integer) value);
        if (key.isLongUsed()) editor.putLong(keyName(key), (Long) value);
        if (key.isStringUsed()) editor.putString(keyName(key), (String) value);
        editor.commit();
    }

    public static Class getValueType(PrefKey key) {
        // Uses the same flag order as getAny and returns null for a key with no type flag set.
        return key.isBoolUsed() ? Boolean.class : key.isIntUsed() ? Integer.class : key.isLongUsed() ? Long.class : key.isStringUsed() ? String.class : null;
    }

    public static void putBoolean(PrefKey key, boolean value) {
        final SharedPreferences.Editor editor = defaultPrefs().edit();
        editor.putBoolean(keyName(key), value);
        editor.commit();
    }

    public static String getString(PrefKey key) {
        return defaultPrefs().getString(keyName(key), key.getDefaultStringValue());
    }

    public static String getStringOr(PrefKey key, String defaultValue) {
        return defaultPrefs().getString(keyName(key), defaultValue);
    }

    public static void putString(PrefKey key, String value) {
        final SharedPreferences.Editor editor = defaultPrefs().edit();
        editor.putString(keyName(key), value);
        editor.commit();
    }

    public static void addInt(PrefKey key, int add) {
        // Reads, then writes the sum with Java int arithmetic: a stored 3 plus 2 saves 5, a
        // missing entry starts from the key's default int, and a sum past Integer.MAX_VALUE wraps
        // to a negative number.
        int integer = getInt(key);
        putInt(key, integer + add);
    }

    public static int getInt(PrefKey key) {
        return defaultPrefs().getInt(keyName(key), key.getDefaultIntValue());
    }

    public static int getIntOr(PrefKey key, int defaultValue) {
        return defaultPrefs().getInt(keyName(key), defaultValue);
    }

    /**
     * The raw string-key variants bypass PrefKey, so the caller supplies both the stored name and
     * the fallback value.
     */
    public static int getInt(String key, int defaultValue) {
        return defaultPrefs().getInt(key, defaultValue);
    }

    public static void putInt(PrefKey key, int value) {
        final SharedPreferences.Editor editor = defaultPrefs().edit();
        editor.putInt(keyName(key), value);
        editor.commit();
    }

    public static void setInt(String key, int value) {
        final SharedPreferences.Editor editor = defaultPrefs().edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public static long getLong(PrefKey key) {
        return defaultPrefs().getLong(keyName(key), key.getDefaultLongValue());
    }

    public static long getLongOr(PrefKey key, long defaultValue) {
        return defaultPrefs().getLong(keyName(key), defaultValue);
    }

    public static long getLong(String key, long defaultValue) {
        return defaultPrefs().getLong(key, defaultValue);
    }

    public static void putLong(PrefKey key, long value) {
        final SharedPreferences.Editor editor = defaultPrefs().edit();
        editor.putLong(keyName(key), value);
        editor.commit();
    }

    public static void setLong(String key, long value) {
        final SharedPreferences.Editor editor = defaultPrefs().edit();
        editor.putLong(key, value);
        editor.commit();
    }

    public static boolean contains(PrefKey key) {
        // True whatever type of value is stored under the name.
        return defaultPrefs().contains(keyName(key));
    }

    public static String keyName(PrefKey key) {
        // PrefKey does not override toString, so this is the constant's name, e.g. "FIRST_SCREEN",
        // which is the form fromName matches.
        return key.toString();
    }

    public static SharedPreferences defaultPrefs() {
        // PrefsStore keeps the context from its first call, so every call here gets the same
        // SharedPreferences object.
        return PrefsStore.getInstance(NotiOneApp.appContext).getDefaultPrefs();
    }

    public static PrefKey fromName(String name) {
        PrefKey result = null;

        PrefKey[] values = PrefKey.values();
        // Exact, case-sensitive match on the constant name, the inverse of keyName: "CurrentUser"
        // finds a key, "currentuser" finds none and the method returns null.
        for (PrefKey preferenceKeys : values) {
            if (name.equals(preferenceKeys.name())) {
                result = preferenceKeys;
                break;
            }
        }

        return result;
    }

    public static Object getValue(String key) {
        Object result = null;

        // Scans every stored entry for the name and returns the boxed value of whatever type it
        // holds, or null when the name is absent.
        Map<String, ?> entries = defaultPrefs().getAll();

        Set<? extends Map.Entry<String, ?>> entryset = entries.entrySet();

        for (Map.Entry<String, ?> entry : entryset) {
            if (entry.getKey().equals(key)) {
                result = entry.getValue();
                break;
            }
        }

        return result;
    }

    public static <T> T getObject(PrefKey key, Class<T> classOfT) throws IllegalAccessException, InstantiationException {
        // With no string stored, the key's default object is returned, which is null for every
        // listed constant because none is built through the Object constructor. Otherwise
        // getObjectByKey reads the same entry again and parses it.
        String rawData = defaultPrefs().getString(keyName(key), null);
        if (rawData == null) {
            return (T) key.getDefaultObjectValue();
        }
        String k = keyName(key);
        return getObjectByKey(k, classOfT);
    }

    public static void putObject(PrefKey key, Object value) {
        String k = keyName(key);
        putObjectByKey(k, value);
    }

    public static void putObjectByKey(String key, Object value) {
        // Stores the JSON as a plain string, so getObjectByKey or getString can read it back.
        String json = gson.toJson(value);
        final SharedPreferences.Editor editor = defaultPrefs().edit();
        editor.putString(key, json);
        editor.commit();
    }

    public static <T> T getObjectByKey(String key, Class<T> classOfT) throws IllegalAccessException, InstantiationException {
        String rawData = defaultPrefs().getString(key, null);
        if (rawData != null) {
            try {
                return gson.fromJson(rawData, classOfT);
            } catch (JsonSyntaxException e) {
                // Malformed JSON is logged, and control falls through to return a fresh instance.
                Logger.logException(e);
            }
        }
        // Reached when nothing is stored or parsing failed. newInstance needs an accessible
        // no-argument constructor and throws the declared exceptions otherwise.
        return classOfT.newInstance();
    }


    public static void putList(PrefKey key, List list) {
        Gson gson = new Gson();
        String json = gson.toJson(list);
        final SharedPreferences.Editor editor = defaultPrefs().edit();
        // Saved as a JSON array string under the key's name, which is the form getIntList reads
        // back.
        editor.putString(keyName(key), json);
        editor.commit();
    }

    public static List getIntList(PrefKey key) {
        Gson gson = new Gson();
        // The TypeToken makes Gson build Integer elements instead of its default Double for
        // untyped numbers. The read goes through getString, so a missing entry falls back to the
        // key's default string.
        return gson.fromJson(getString(key), new TypeToken<List<Integer>>() {
        }.getType());
    }
}
