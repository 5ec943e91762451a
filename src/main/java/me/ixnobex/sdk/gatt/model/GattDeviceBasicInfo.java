/*
 * Describes one beacon device: its MAC, major, minor and firmware version, plus mutable connection
 * state made of a request type, a read/write action, a connection priority and a throttle
 * timestamp for advertise-triggered actions. The base constructor derives the request type from
 * the version, and the overloads then replace either the type or the priority. update copies only
 * priority and request type from another instance and leaves identity, version and action
 * unchanged.
 */
package me.ixnobex.sdk.gatt.model;

import java.io.Serializable;
import java.util.concurrent.TimeUnit;

import me.ixnobex.sdk.filter.BeaconFilterFactory;
import me.ixnobex.sdk.gatt.enums.ConnectionPriority;
import me.ixnobex.sdk.gatt.enums.GattReadWriteAction;
import me.ixnobex.sdk.gatt.enums.GattRequestType;

public class GattDeviceBasicInfo implements Serializable {

    /**
     * No setter exists, so every instance carries the first entry of
     * BeaconFilterFactory.beaconUuids.
     */
    private String uuid = BeaconFilterFactory.beaconUuids.get(0);
    private String mac;
    private int major;
    private int minor;
    private GattReadWriteAction gattAction = GattReadWriteAction.NONE;
    private ConnectionPriority connectionPriority = ConnectionPriority.NORMAL;
    private GattRequestType requestType = GattRequestType.NONE;
    private int deviceVersion;
    /**
     * Millisecond timestamp of the last advertise action that was allowed; 0 means none has been
     * allowed yet.
     */
    private long lastAdvertiseAction;

    public GattDeviceBasicInfo(String mac, int deviceVersion, int minor, int major) {
        this.deviceVersion = deviceVersion;
        this.mac = mac;
        this.minor = minor;
        this.major = major;
        // A version above 1 gives CONNECT; version 0 or 1 leaves the type at NONE.
        setRequestType(deviceVersion);
    }

    public GattDeviceBasicInfo(String mac, int deviceVersion, int minor, int major, GattRequestType requestType) {
        this(mac, deviceVersion, minor, major);
        // Runs after the version-derived type is set, so version 2 with REMOVE ends up REMOVE.
        this.requestType = requestType;
    }

    public GattDeviceBasicInfo(String mac, int deviceVersion, int minor, int major, ConnectionPriority priority) {
        this(mac, deviceVersion, minor, major);
        connectionPriority = priority;
    }

    private void setRequestType(int deviceVersion){
        if(deviceVersion > 1) {
            this.requestType = GattRequestType.CONNECT;
        }
    }

    public String getMac() {
        return mac;
    }

    public GattReadWriteAction getGattAction() {
        return gattAction;
    }

    public void setGattAction(GattReadWriteAction gattAction) {
        this.gattAction = gattAction;
    }

    public GattRequestType getRequestType() {
        return requestType;
    }

    public int getDeviceVersion() {
        return deviceVersion;
    }

    public void setDeviceVersion(int deviceVersion) {
        this.deviceVersion = deviceVersion;
    }

    public void setRequestType(GattRequestType requestType) {
        this.requestType = requestType;
    }

    public void setHighConnectionPriority(){
        connectionPriority = ConnectionPriority.HIGH;
    }

    /**
     * Throttles to one action per 30 s, and the first call always passes. Example: last 10000,
     * call at 39999 gives 29999 ms, which truncates to 29 s and is refused; a call at 40000 gives
     * 30 s, is allowed and moves the mark to 40000. Refused calls leave the mark unchanged, so the
     * window counts from the last allowed call.
     */
    public boolean canInvokeAdveriseAction(final long advTimestamp){
        if(lastAdvertiseAction == 0){
            lastAdvertiseAction = advTimestamp;
            return true;
        }

        final long advDiff = advTimestamp - lastAdvertiseAction;
        final long advDiffSeconds = TimeUnit.MILLISECONDS.toSeconds(advDiff);

        if(advDiffSeconds < 30){
            return false;
        }

        lastAdvertiseAction = advTimestamp;
        return true;
    }

    public boolean hasHighConnectionPriority(){
        return connectionPriority == ConnectionPriority.HIGH;
    }

    public void clearConnectionPriority(){
        connectionPriority = ConnectionPriority.NORMAL;
    }


    /**
     * Only priority and request type are taken; MAC, version and gattAction stay as they are.
     */
    public void update(GattDeviceBasicInfo info){
        connectionPriority = info.connectionPriority;
        requestType = info.getRequestType();
    }

    public String getUuid() {
        return uuid;
    }

    public int getMajor() {
        return major;
    }

    public int getMinor() {
        return minor;
    }
}
