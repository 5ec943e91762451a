/*
 * Returns a beacon's known firmware version: the larger of its shipped version and the one stored
 * under "Firmware:" plus MAC, where a stored 0 counts as absent.
 */
package me.ixnobex.sdk.firmware.helper;

import android.content.Context;

import me.ixnobex.sdk.pref.Prefs;

public class FirmwareUpdateHelper {


	public static int getBeaconFirmwareVersion(Context context, String mac, int defaultFirmwareVersion) {
		int firmwareVersion = Prefs.getInstance(context).getInt("Firmware:" + mac, 0);
		if (firmwareVersion != 0) {
			return Math.max(firmwareVersion, defaultFirmwareVersion);
		}
		return defaultFirmwareVersion;
	}
}
