/*
 * Holds one lazily created instance that opens two SharedPreferences: a private file named by
 * PREFS_NAME and the app's default preferences. The context passed to the first getInstance call
 * decides both, and later contexts are ignored.
 */
package me.ixnobex.utils.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/** This class keeps preferences in a singleton. */
public class PrefsStore {

	private static final String PREFS_NAME = "NOTIONE";
	private static PrefsStore instance = null;

	/** Named preferences. */
	private SharedPreferences namedPrefs;
	/** Main application preferences */
	private SharedPreferences defaultPrefs;

	public static PrefsStore getInstance(final Context ctx) {
		if (instance == null) {
			instance = new PrefsStore(ctx);
		}
		return instance;
	}

	private PrefsStore(final Context ctx) {
		namedPrefs = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		defaultPrefs = PreferenceManager.getDefaultSharedPreferences(ctx);
	}

	public SharedPreferences getNamedPrefs() {
		return namedPrefs;
	}

	public void clearAll() {
		// Empties and commits each file in turn, the named file first.
		namedPrefs.edit().clear().commit();
		defaultPrefs.edit().clear().commit();
	}

	public SharedPreferences getDefaultPrefs() {
		return defaultPrefs;
	}

}
