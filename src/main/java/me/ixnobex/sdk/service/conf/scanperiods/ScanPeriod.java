/*
 * Holds one scan cycle: how long scanning stays on and then off, mapped by Gson from scan_on and
 * scan_off.
 */
package me.ixnobex.sdk.service.conf.scanperiods;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ScanPeriod {

	@Expose
	@SerializedName("scan_on")
	public long scanOn;

	@Expose
	@SerializedName("scan_off")
	public long scanOff;

	public ScanPeriod(long scanOn, long scanOff) {
		this.scanOn = scanOn;
		this.scanOff = scanOff;
	}

	public long getScanOff() {
		return scanOff;
	}

	public long getScanOn() {
		return scanOn;
	}
}
