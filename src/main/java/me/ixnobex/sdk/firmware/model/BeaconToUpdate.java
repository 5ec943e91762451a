/*
 * Serializable beacon description (MAC, name, shipped firmware) carried in requests and intents.
 * Its failure count lives in prefs under a key built from the MAC and the current target version,
 * so a new target version starts the count at zero.
 */
package me.ixnobex.sdk.firmware.model;

import android.content.Context;

import java.io.Serializable;

import me.ixnobex.sdk.pref.Prefs;
import me.ixnobex.sdk.pref.PrefKey;

public class BeaconToUpdate implements Serializable{

	public static String EXTRA_IS_NEAR ="me.ixnobex.sdk.firmware.model.BeaconToUpdate";
	private String mac;
	private String name;
	private int firmware;

	private int attempts;

	private boolean isNear;

	public BeaconToUpdate(String mac, String name, int firmware) {
		this.mac = mac;
		this.name = name;
		this.firmware = firmware;
		attempts = 0;
	}

	public String getMac() {
		return mac;
	}

	public int getFirmware() {
		return firmware;
	}

	/**
	 * Syncs the field from prefs, so a later onFirmwareUpdateError increments the stored count
	 * rather than a stale one.
	 */
	public int getAttempts(Context context) {
		attempts = Prefs.getInstance(context).getInt(getUpdateAttemptsPreferenceName(context),0);
		return Prefs.getInstance(context).getInt(getUpdateAttemptsPreferenceName(context), 0);
	}

	public String getName() {
		return name;
	}

	public void onFirmwareUpdateError(Context context) {
		attempts++;
		Prefs.getInstance(context).setInt(getUpdateAttemptsPreferenceName(context), attempts);
	}

	public boolean isNear() {
		return isNear;
	}

	public void setNear(boolean isNear) {
		this.isNear = isNear;
	}

	private String getUpdateAttemptsPreferenceName(Context context) {
		// MAC and version are joined with no separator.
		return "UpdateAttemts-" + mac + Prefs.getInstance(context).getInt(PrefKey.FIRMWARE_VERSION);
	}
}
