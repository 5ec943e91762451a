package me.ixnobex.sdk.state.model;

import me.ixnobex.sdk.pref.PrefKey;

/*
 * Class for preferences transfer (via eventbus)
 */

public class PrefsState {
	/**
	 * Not final, but no setter exists, so the key is fixed at construction.
	 */
	private PrefKey prefs;

	public PrefsState(PrefKey prefs) {
		this.prefs = prefs;
	}	
	
	public PrefKey getPrefs() {
		return this.prefs;
	}

}
