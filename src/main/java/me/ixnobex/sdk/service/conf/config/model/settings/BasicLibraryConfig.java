/*
 * Core-library settings that inherit the enable/device/version gating of ToggleConfig. They carry
 * nested scan-period, location-timeout and miscellaneous settings, which default to fresh
 * instances when absent from JSON.
 */
package me.ixnobex.sdk.service.conf.config.model.settings;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import me.ixnobex.sdk.service.ServiceMode;
import me.ixnobex.sdk.service.conf.scanperiods.ScannerModePeriods;
import me.ixnobex.sdk.service.conf.timeouts.LocationTimeouts;

public class BasicLibraryConfig extends ToggleConfig {


    @Expose
    @SerializedName("scan_periods_configuration")
    public ScannerModePeriods scanPeriods = new ScannerModePeriods();

    @Expose
    @SerializedName("location_settings")
    public LocationTimeouts locationSettings = new LocationTimeouts();

    @Expose
    @SerializedName("other_settings")
    public OtherSettings otherSettings = new OtherSettings();


    /**
     * Maps to the scanner's on-time for the mode, while getScanLimit below maps to its off-time.
     */
    public long getScanPeriod(ServiceMode mode) {
        return scanPeriods.getScanOnTime(mode);
    }

    public long getScanLimit(ServiceMode mode) {
        return scanPeriods.getScanOffTime(mode);
    }

    public OtherSettings getOtherSettings() {
        return otherSettings;
    }

    public LocationTimeouts getLocationSettings() {
        return locationSettings;
    }
}
