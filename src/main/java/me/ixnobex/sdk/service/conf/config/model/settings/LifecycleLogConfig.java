/*
 * Lifecycle logging switches layered on ToggleConfig's gating. Battery stats default to off, and
 * stats reporting defaults to the CommonData.REPORT_COLLECT_ENABLED constant when JSON omits it.
 */
package me.ixnobex.sdk.service.conf.config.model.settings;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import me.ixnobex.sdk.common.CommonData;

public class LifecycleLogConfig extends ToggleConfig {

    @Expose
    @SerializedName("battery_stats")
    public boolean batteryStats = false;

    @Expose
    @SerializedName("report_stats")
    public boolean reportStats = CommonData.REPORT_COLLECT_ENABLED;


    public boolean getBatteryStats() {
        return batteryStats;
    }

    public boolean getReportStats() {
        return reportStats;
    }

}
