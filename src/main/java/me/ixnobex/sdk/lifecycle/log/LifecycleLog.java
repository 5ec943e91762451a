/*
 * Holds one lifecycle sample and converts it to and from Messages.LocationReport, carrying each
 * value in one of that message's fields. toProto writes the fields, the params as a single
 * ';'-joined string, and the consumption record only when one is set. The byte[] constructor reads
 * them back the same way. Counts grow through the add methods, and the other values are replaced
 * through setters.
 */
package me.ixnobex.sdk.lifecycle.log;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;

import me.ixnobex.sdk.logs.battery.ScreenOffBatteryConsumption;
import me.ixnobex.sdk.protocol.beacon.Messages;

public class LifecycleLog {

    private long startFeature;
    private long sampleTime;

    private int allCount;
    private int notiCount;
    private int batteryLevel;
    private boolean charging;
    private long lastScannerActivity;
    private LifecycleParams lifecycleParams;
    private ScreenOffBatteryConsumption batteryConsumptionLog;
    private int serviceMode;

    public LifecycleLog() {
        // empty constructor
    }

    /**
     * Parses bytes written from toProto and throws InvalidProtocolBufferNanoException when they
     * don't parse. The source string goes to LifecycleParams, which splits it back into its seven
     * values.
     */
    public LifecycleLog(byte[] serialized) throws InvalidProtocolBufferNanoException {
        Messages.LocationReport logMsg = Messages.LocationReport.parseFrom(serialized);

        startFeature = logMsg.timestamp;
        allCount = logMsg.accuracy;
        notiCount = logMsg.altitude;
        batteryLevel = logMsg.heading;
        charging = logMsg.moving;
        lastScannerActivity = logMsg.elapsedTime;
        lifecycleParams = new LifecycleParams(logMsg);
        sampleTime = logMsg.uptime;
        // No counters means no screen-off record was attached when the log was written, so
        // batteryConsumptionLog stays null.
        if (logMsg.counters != null) {
            batteryConsumptionLog = new ScreenOffBatteryConsumption(logMsg.counters);
        }
        this.serviceMode = logMsg.getProvider();
    }

    /**
     * Mapping: startFeature to timestamp, allCount to accuracy, notiCount to altitude,
     * batteryLevel to heading, charging to moving, lastScannerActivity to elapsedTime, sampleTime
     * to uptime and serviceMode to provider. It must stay in step with the byte[] constructor.
     * lifecycleParams must be set before this call, because serialize is called on it directly.
     */
    public Messages.LocationReport toProto() {
        Messages.LocationReport result = new Messages.LocationReport();
        result.timestamp = startFeature;
        result.accuracy = allCount;
        result.altitude = notiCount;
        result.heading = batteryLevel;
        result.moving = charging;
        result.elapsedTime = lastScannerActivity;
        result.uptime = sampleTime;
        result.source = lifecycleParams.serialize();
        if (batteryConsumptionLog != null) {
            result.counters = batteryConsumptionLog.toProto();
        }
        result.setProvider(serviceMode);
        return result;
    }

    public void setSampleTime(long sampleTime) {
        this.sampleTime = sampleTime;
    }

    public long getStartFeature() {
        return startFeature;
    }

    public void setStartFeature(long startFeature) {
        this.startFeature = startFeature;
    }

    public int getAllCount() {
        return allCount;
    }

    /**
     * Adds to the running total instead of replacing it: adding 3 and then 2 gives 5. setAllCount
     * replaces the total.
     */
    public void addAllCount(int allCount) {
        this.allCount += allCount;
    }

    public int getNotiCount() {
        return notiCount;
    }

    /**
     * Accumulates in the same way as addAllCount.
     */
    public void addNotiCount(int notiCount) {
        this.notiCount += notiCount;
    }

    public int getBatteryLevel() {
        return batteryLevel;
    }

    public void setBatteryLevel(int batteryLevel) {
        this.batteryLevel = batteryLevel;
    }

    public boolean isCharging() {
        return charging;
    }

    public void setCharging(boolean charging) {
        this.charging = charging;
    }

    public long getLastScannerActivity() {
        return lastScannerActivity;
    }

    public void setLastScannerActivity(long lastScannerActivity) {
        this.lastScannerActivity = lastScannerActivity;
    }

    public LifecycleParams getLifecycleParams() {
        return lifecycleParams;
    }

    public void setLifecycleParams(LifecycleParams lifecycleParams) {
        this.lifecycleParams = lifecycleParams;
    }

    /**
     * Builds text for logging. batteryConsumptionLog is appended through string conversion, so it
     * prints "null" when unset. The params are added only when present.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("NetworkService BeaconSdkActivity  - create concrete after ");
        sb.append(", level: ");
        sb.append(getBatteryLevel());
        sb.append(", ischarging: ");
        sb.append(isCharging());
        sb.append(", last scanner activity: ");
        sb.append(getLastScannerActivity());
        sb.append(", noti: ");
        sb.append(getNotiCount());
        sb.append(",all: ");
        sb.append(getAllCount());
        sb.append(", startFeature: ");
        sb.append(getStartFeature());
        sb.append(", sampleTime: ");
        sb.append(sampleTime);
        sb.append(", serviceMode: ");
        sb.append(serviceMode);
        sb.append(", BatteryLevel ");
        sb.append(batteryConsumptionLog);
        if (getLifecycleParams() != null) {
            sb.append(",params: ");
            sb.append(getLifecycleParams().toString());
        }
        return sb.toString();
    }


    public void setAllCount(int allCount) {
        this.allCount = allCount;
    }

    public void setNotiCount(int notiCount) {
        this.notiCount = notiCount;
    }

    /**
     * Returns the same field as isCharging.
     */
    public boolean isChargingState() {
        return charging;
    }

    public void setBatteryConsumptionLog(ScreenOffBatteryConsumption batteryConsumptionLog) {
        this.batteryConsumptionLog = batteryConsumptionLog;
    }

    /**
     * The manager passes 1 when the scanning pref is on and 0 otherwise; toProto stores it in the
     * provider field.
     */
    public void setServiceMode(int serviceMode) {
        this.serviceMode = serviceMode;
    }
}
