/*
 * Carries one wanted beacon's MAC, name, avatar, type and id between the store, the database table
 * and broadcast intents; implementing Serializable is what lets it be put into an Intent extra.
 */
package me.ixnobex.sdk.service.find.model;

import java.io.Serializable;

public class BeaconToFind implements Serializable {

    /**
     * Extra key under which FindDeviceManager attaches the matched beacon to its broadcast.
     */
    public static String EXTRA = "me.ixnobex.sdk.service.find.BeaconToUpdate";

    /**
     * Used by FindDatabase.getAll, which fills the fields through the setters.
     */
    public BeaconToFind() {

    }
    public BeaconToFind(String mac, String name, String  avatar, int beaconType, int beaconId) {
        this.mac = mac;
        this.name = name;
        this.avatar = avatar;
        this.beaconType = beaconType;
        this.beaconId = beaconId;
    }
    /**
     * The identity field: the store matches on it and the table keys on it.
     */
    private String mac;
    private String name;
    private int beaconId;
    private String  avatar;
    private int beaconType;

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getBeaconId() {
        return beaconId;
    }

    public void setBeaconId(int beaconId) {
        this.beaconId = beaconId;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getBeaconType() {
        return beaconType;
    }

    public void setBeaconType(int beaconType) {
        this.beaconType = beaconType;
    }
}
