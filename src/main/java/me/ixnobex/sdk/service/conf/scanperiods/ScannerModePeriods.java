/*
 * Maps each ServiceMode to a ScanPeriod whose on and off durations drive scanning. The constructor
 * fills built-in defaults, which the annotated JSON fields can replace. getPeriod resolves a mode,
 * and getScanOnTime and getScanOffTime read from the result.
 */
package me.ixnobex.sdk.service.conf.scanperiods;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.concurrent.TimeUnit;

import me.ixnobex.sdk.service.IxnobexSdkService;
import me.ixnobex.sdk.service.ServiceMode;
import me.ixnobex.sdk.util.Logger;

public class ScannerModePeriods {

	@Expose
	@SerializedName("default")
	public ScanPeriod defaultPeriod;

	@Expose
	@SerializedName("broadcast_pairing")
	public ScanPeriod broadcastPairingPeriod;

	@Expose
	@SerializedName("charging")
	public ScanPeriod chargingPeriod;

	@Expose
	@SerializedName("low_battery")
	public ScanPeriod lowBatteryPeriod;

	@Expose
	@SerializedName("noti_one")
	public ScanPeriod notiOnePeriod;

	/**
	 * Gson uses this no-arg constructor, so periods absent from the JSON keep these defaults.
	 */
	public ScannerModePeriods() {
		defaultPeriod = new ScanPeriod(10_000, 50_000);
		broadcastPairingPeriod = new ScanPeriod(1000, 1000);
		chargingPeriod = new ScanPeriod(5000, 1000);
		lowBatteryPeriod = new ScanPeriod(10000, 900_000);
		notiOnePeriod = new ScanPeriod(5000, 1000);
		Logger.log("AltBeaconProvider - DefaultScannerMode() create");
		// In the limited version the default off phase becomes 120,000 ms (two minutes) instead of
		// 50,000.
		if (IxnobexSdkService.isLimitedVersion) {
			defaultPeriod.scanOff = TimeUnit.MINUTES.toMillis(2);
		}
	}

	public long getScanOnTime(ServiceMode mode) {
		return getPeriod(mode).getScanOn();
	}

	public long getScanOffTime(ServiceMode mode) {
		return getPeriod(mode).getScanOff();
	}

	public ScanPeriod getPeriod(ServiceMode mode) {
		ScanPeriod period;
		// Several modes share periods: BATTERY_SAVE uses lowBatteryPeriod, FIND_DEVICE uses
		// broadcastPairingPeriod, FORCE_CHANGE uses defaultPeriod, and
		// TEMOPORARY_COUNTINOUS_SCANNING uses notiOnePeriod.
		switch (mode) {
			case DEFAULT:
				period = defaultPeriod;
				break;
			case NOTI_ONE:
				period = notiOnePeriod;
				break;
			case CHARGING:
				period = chargingPeriod;
				break;
			case LOW_BATTERY:
				period = lowBatteryPeriod;
				break;
			case BROADCAST_PAIRING:
				period = broadcastPairingPeriod;
				break;
			case BATTERY_SAVE:
				period = lowBatteryPeriod;
				break;
			case FIND_DEVICE:
				period = broadcastPairingPeriod;
				break;
			case FORCE_CHANGE:
				period = defaultPeriod;
				break;
			case TEMOPORARY_COUNTINOUS_SCANNING:
				period = notiOnePeriod;
				break;
			// Any ServiceMode constant not listed above throws here, so each new mode needs its
			// own case.
			default:
				throw new RuntimeException("ScannerMode - please define Scanner periods For new ServiceMode");
		}
		return period;
	}
}
