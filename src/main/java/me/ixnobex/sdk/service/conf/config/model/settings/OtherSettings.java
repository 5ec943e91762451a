/*
 * Miscellaneous tuning values with Gson defaults that apply whenever the JSON omits a key; only
 * isScanEnabled adds logic on top.
 */
package me.ixnobex.sdk.service.conf.config.model.settings;

import android.os.Build;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.concurrent.TimeUnit;

public class OtherSettings {

    /**
     * The default 5 * 60 * 1000 = 300000 is five minutes in milliseconds; the timeout below, 5000,
     * is five seconds.
     */
    @Expose
    @SerializedName("restart_scan_if_no_beacons")
    public long restartScanIfNoBeacons = 5 * 60 * 1000;

    @Expose
    @SerializedName("bts_listening_timeout")
    public long btsListeningTimeout = 5 * 1000;

    @Expose
    @SerializedName("max_battery_drain_in_percent")
    public float maxBatteryDrainPercent = 4;

    /**
     * TimeUnit.MINUTES.toMillis(30) yields 1800000 ms, and startServiceAfterBatteryDrain uses the
     * same default.
     */
    @Expose
    @SerializedName("check_service_time")
    public long checkServiceTime = TimeUnit.MINUTES.toMillis(30);

    @Expose
    @SerializedName("start_service_after_battery_drain")
    public long startServiceAfterBatteryDrain = TimeUnit.MINUTES.toMillis(30);

    @Expose
    @SerializedName("enable_scan_if_htc")
    public boolean enableScanIfHtc = true;

    @Expose
    @SerializedName("start_stop_service_if_bletooth_action_received_and_bluetooth_management_off")
    public boolean startStopServiceIfBluetoothOff = false;

    @Expose
    @SerializedName("start_service_after_low_memory")
    public long startServiceAfterLowMemory = -1;

    /**
     * Only HTC devices, matched on Build.MANUFACTURER ignoring case, consult enableScanIfHtc;
     * every other manufacturer gets true.
     */
    public boolean isScanEnabled() {
        return Build.MANUFACTURER.equalsIgnoreCase("htc") ? enableScanIfHtc : true;
    }
}
