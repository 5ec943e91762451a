package me.ixnobex.services.network.model;

import com.google.protobuf.nano.MessageNano;

import java.io.Serializable;

import me.ixnobex.services.network.protocol.nano.NotiServiceProtocol;

/**
 * Serializable subset of a beacon: id, name, mac, type and photo. It can be built from either
 * proto message or from a Beacon, and converted back to AppBeaconData.
 */
public class BeaconData implements Serializable {

    private int id;
    private String name;
    private String mac;
    private BeaconType type;
    private String photo;

    public BeaconData(NotiServiceProtocol.AppBeacon beacon) {
        this.id = beacon.getId();
        this.mac = beacon.getMac();
        this.name = beacon.getName();
        // setFromProto logs unknown type numbers and maps them to OTHER, so construction never
        // fails on an unrecognised type.
        this.type = BeaconType.setFromProto(beacon.getType());
        this.photo = beacon.getPhoto();
    }

    public BeaconData(Beacon beacon) {
        this.id = beacon.getId();
        this.name = beacon.getName();
        this.mac = beacon.getMac();
        // The type is taken as is, and it is null if the Beacon's type was never set.
        this.type = beacon.getType();
        this.photo = beacon.getPhoto();
    }

    public BeaconData(NotiServiceProtocol.AppBeaconData beaconData) {
        this.id = beaconData.getId();
        this.name = beaconData.getName();
        this.mac = beaconData.getMac();
        this.type = BeaconType.setFromProto(beaconData.getType());
        this.photo = beaconData.getPhoto();
    }

    public int getId() {
        return id;
    }

    public String getMac() {
        return mac;
    }

    public String getName() {
        return name;
    }

    public BeaconType getType() {
        return type;
    }

    public String getPhoto() {
        return photo;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(BeaconType type) {
        this.type = type;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public MessageNano createProtobufObject() {
        NotiServiceProtocol.AppBeaconData appBeaconData = new NotiServiceProtocol.AppBeaconData();
        appBeaconData.setId(id);
        appBeaconData.setMac(mac);
        appBeaconData.setName(name);
        // getProtoType throws RuntimeException when no NotiServiceProtocol.Type constant has this
        // type's value.
        // A type that was never set is left out of the message.
        if (type != null) {
            appBeaconData.setType(BeaconType.getProtoType(type));
        }
        // An unchanged photo is null and is left out of the message.
        if (photo != null) {
            appBeaconData.setPhoto(photo);
        }
        return appBeaconData;
    }
}
