/*
 * Carries what is needed to register one beacon: its identifiers, type, version, major and minor
 * numbers, an optional voucher and a location. The location is copied from the shared last known
 * location when the object is built and is never read again, so a registration built before any
 * fix arrives keeps zero coordinates.
 */
package me.ixnobex.services.network.model;

import java.io.Serializable;

import me.ixnobex.sdk.common.CommonData;
import me.ixnobex.utils.Logger;

public class BeaconRegistration implements Serializable {

    private String mac;

    private BeaconType beaconType;

    private String uuid;

    private int kind;

    private int deviceVersion;

    private int major;

    private int minor;

    /**
     * Stays null until setVoucher is called, because the constructor never sets it.
     */
    private String voucher;

    private double latitude;

    private double longitude;

    public BeaconRegistration(String mac, String uuid, int kind, BeaconType beaconType, int major, int minor, int deviceVersion) {
        this.mac = mac;
        this.uuid = uuid;
        this.kind = kind;
        this.beaconType = beaconType;
        this.major = major;
        this.minor = minor;
        this.deviceVersion = deviceVersion;
        if (CommonData.LAST_KNOWN_LOCATION != null) {
            this.latitude = CommonData.LAST_KNOWN_LOCATION.getLatitude();
            this.longitude = CommonData.LAST_KNOWN_LOCATION.getLongitude();

            Logger.debug("AppBeaconRegister location "+ CommonData.LAST_KNOWN_LOCATION);
        }
    }

    public String getMac() {
        return mac;
    }


    public int getDeviceVersion() {

        return deviceVersion;
    }

    public String getUuid() {
        return uuid;
    }

    public int getKind() {
        return kind;
    }

    public BeaconType getBeaconType() {
        return beaconType;
    }

    /**
     * Leaves the mapping from the enum to its numeric type value to BeaconType.getProtoType.
     */
    public int getBeaconProtoType() {
        return BeaconType.getProtoType(beaconType);
    }

    public int getMajor() {
        return major;
    }

    public int getMinor() {
        return minor;
    }

    public String getVoucher() {
        return voucher;
    }

    public void setVoucher(String voucher) {
        this.voucher = voucher;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
