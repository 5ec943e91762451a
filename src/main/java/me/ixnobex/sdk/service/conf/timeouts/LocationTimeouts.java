/*
 * Holds location lookup limits and timeouts that Gson fills from configuration, with the
 * constructor supplying defaults for absent fields. getTimeout maps a ScanTimeout to one of three
 * of these values.
 */
package me.ixnobex.sdk.service.conf.timeouts;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import me.ixnobex.sdk.location.ScanTimeout;

public class LocationTimeouts {

	@Expose
	@SerializedName("location_max_accuracy")
	public int maxLocationAccuracy;

	@Expose
	@SerializedName("location_max_old")
	public int maxLocationAge;

	@Expose
	@SerializedName("long_listening_timeout")
	public int longListeningTimeout;

	@Expose
	@SerializedName("coarse_short_timeout")
	public int coarseShortTimeout;

	@Expose
	@SerializedName("fine_long_timeout")
	public int fineLongTimeout;

	@Expose
	@SerializedName("fine_short_timeout")
	public int fineShortTimeout;

	@Expose
	@SerializedName("fine_continue_listening_timeout")
	public int fineContinueListeningTimeout;

	public LocationTimeouts() {
		maxLocationAccuracy = 100;
		maxLocationAge = 30000;
		longListeningTimeout = 300_000;
		coarseShortTimeout = 5000;
		fineLongTimeout = 50_000;
		fineShortTimeout = 15_000;
		fineContinueListeningTimeout = 5000;
	}


	public long getTimeout(ScanTimeout timeout) {
		switch (timeout) {
			case COARSE_SHORT_TIMEOUT:
				return coarseShortTimeout;
			case FINE_SHORT_TIMEOUT:
				return fineShortTimeout;
			case FINE_LONG_TIMEOUT:
				return fineLongTimeout;
			// Any other ScanTimeout falls back to the coarse short timeout (5000 by default)
			// rather than throwing, as ScannerModePeriods.getPeriod does.
			default:
				return coarseShortTimeout;
		}
	}
}
