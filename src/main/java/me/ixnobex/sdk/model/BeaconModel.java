/*
 * A mutable beacon record implementing IBeacon. It carries scan fields (UUID, MAC, RSSI, major,
 * minor, RSSI at one meter, DFU flag), and location, provider, settings, cell info and state
 * attached through setters. The copy constructor and fromBeacon build one from another IBeacon.
 * Equality and hash use only the MAC address and the location's coordinate hash, so RSSI, UUID,
 * major/minor and state are ignored. Fields are protected so that SerializableBeacon can fill them
 * directly when decoding bytes.
 */
package me.ixnobex.sdk.model;

import java.util.Objects;

import me.ixnobex.sdk.scan.ScanSource;
import me.ixnobex.sdk.util.Logger;

public class BeaconModel implements IBeacon {

    /**
     * Starts as UNKNOWN, so getProviderType is non-null until a caller sets null.
     */
    protected ScanSource providerType = ScanSource.UNKNOWN;
    protected String uuid;
    protected String macAddress;
    protected int rssi;
    protected int minor;
    protected int major;
    protected int rssiAtMeter;
    protected boolean dfuMode;
    protected LocationModel location;
    protected LocationProviderSettings locationProviderSettings;
    protected int state;
    protected boolean active;
    protected BtsInfo cellInfo;
    protected long locationTimeDiff;
    protected long beaconCounter;

    /**
     * Only the scan fields are set. Location, settings and cell info stay null, and state, time
     * difference and counter stay zero.
     */
    public BeaconModel(String uuid, String macAddress, int rssi,
                       int minor, int major, int rssiAtMeter, boolean dfuMode) {
        this.uuid = uuid;
        this.macAddress = macAddress;
        this.rssi = rssi;
        this.minor = minor;
        this.major = major;
        this.rssiAtMeter = rssiAtMeter;
        this.dfuMode = dfuMode;
    }

    /**
     * Copies every field. The location is passed through LocationModel's copy constructor, so a
     * null source location becomes an all-zero LocationModel, not null.
     */
    public BeaconModel(IBeacon value) {
        this.uuid = value.getUUID();
        this.macAddress = value.getMacAddress();
        this.rssi = value.getRSSI();
        this.rssiAtMeter = value.getRSSIatM();
        this.minor = value.getMinor();
        this.major = value.getMajor();
        this.location = new LocationModel(value.getLocation());
        this.providerType = value.getProviderType();
        this.locationProviderSettings = value.getLocationProviderSettings();
        this.state = value.getState();
        this.active = value.isActive();
        this.cellInfo = value.getCellInfo();
        this.locationTimeDiff = value.getLocationTimeDiff();
        this.dfuMode = value.isInDfuMode();
        this.beaconCounter = value.getBeaconCounter();
    }

    public BeaconModel(byte[] data) {

    }

    @Override
    public void setLocationProviderSettings(LocationProviderSettings locationProviderSettings) {
        this.locationProviderSettings = locationProviderSettings;
    }

    @Override
    public void setProvider(ScanSource pType) {
        this.providerType = pType;
    }

    /**
     * Stores a copy, so later changes to the caller's object do not reach this beacon. Passing
     * null yields an all-zero location, not null.
     */
    @Override
    public void setLocation(LocationModel location) {
        this.location = new LocationModel(location);
    }

    @Override
    public void setTimeDiff(long timeDiff) {
        this.locationTimeDiff = timeDiff;
    }

    @Override
    public LocationProviderSettings getLocationProviderSettings() {
        return this.locationProviderSettings;
    }

    @Override
    public ScanSource getProviderType() {
        return this.providerType;
    }

    @Override
    public LocationModel getLocation() {
        return this.location;
    }

    @Override
    public long getLocationTimeDiff() {
        return this.locationTimeDiff;
    }

    @Override
    public String getUUID() {
        return this.uuid;
    }

    @Override
    public String getMacAddress() {
        return this.macAddress;
    }

    @Override
    public int getRSSI() {
        return rssi;
    }

    @Override
    public int getRSSIatM() {
        return this.rssiAtMeter;
    }

    @Override
    public int getMinor() {
        return minor;
    }

    @Override
    public int getMajor() {
        return major;
    }

    @Override
    public void setState(int state){
        this.state = state;
    }

    @Override
    public void setActive(boolean active) {
        this.active = active;
    }

    @Override
    public int getState() {
        return this.state;
    }

    @Override
    public boolean isActive() {
        return this.active;
    }

    @Override
    public BtsInfo getCellInfo() {
        return this.cellInfo;
    }

    @Override
    public void setCellInfo(BtsInfo c) {
        this.cellInfo = c;
    }

    /**
     * Matches hashCode: only the MAC and the location hash count. Two beacons with the same MAC
     * whose coordinates round to the same four-decimal values are equal even if other readings
     * differ.
     */
    @Override
    public boolean equals(Object value) {
        if (this == value) return true;
        if (!(value instanceof BeaconModel)) return false;
        BeaconModel other = (BeaconModel) value;
        if (!Objects.equals(macAddress, other.macAddress)) return false;
        // As in hashCode, a missing location counts as hash 0.
        int locationHash = location != null ? location.hashCode() : 0;
        int otherLocationHash = other.location != null ? other.location.hashCode() : 0;
        return locationHash == otherLocationHash;
    }

    /**
     * The hash is the MAC hash plus the location hash, or just the MAC hash without a location. It
     * requires a non-null MAC, and each call writes a debug log line.
     */
    @Override
    public int hashCode() {
        int ret;
        if (location != null) {
            ret = getMacAddress().hashCode() + location.hashCode();
        } else {
            ret = getMacAddress().hashCode();
        }
        Logger.debug("BeaconModel hashCode " + ret);
        return ret;
    }

    @Override
    public String toString() {
        if (location == null) {
            return "BeaconModel Location null  MAC " + macAddress;
        } else {
            return "BeaconModel Location" + location.toString() + " MAC " + macAddress;
        }
    }

    /**
     * The report form holds only the MAC address followed by a semicolon.
     */
    @Override
    public String toReportString() {
        return macAddress + ";";
    }

    @Override
    public boolean isInDfuMode() {
        return dfuMode;
    }

    @Override
    public long getBeaconCounter() {
        return beaconCounter;
    }

    public void setInDfuMode(boolean status){
        this.dfuMode = status;
    }

    @Override
    public void setBeaconCounter(long counter) {
        this.beaconCounter = counter;
    }

    /**
     * Unlike the copy constructor, this copies only the scan fields and the beacon counter.
     * Location, provider (UNKNOWN), settings, state, active flag, cell info and time difference
     * keep their defaults.
     */
    public static BeaconModel fromBeacon(IBeacon b){
        BeaconModel bm =  new BeaconModel(
                b.getUUID(),
                b.getMacAddress(),
                b.getRSSI(),
                b.getMinor(),
                b.getMajor(),
                b.getRSSIatM(),
                b.isInDfuMode()
        );
        bm.setBeaconCounter(b.getBeaconCounter());
        return bm;
    }
}
