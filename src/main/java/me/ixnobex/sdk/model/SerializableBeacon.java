/*
 * A BeaconModel that converts to and from Messages.Record protobuf-nano bytes and adds a user
 * agent and a sequence number. Built from an IBeacon, it copies every field and reads both extras
 * from DeviceInfo. Built from bytes, it parses a Record and fills the protected fields directly.
 * getBytes serializes the Record produced by toMessage. Some Record fields carry other values
 * under the same mapping both ways: locationTimeDiff in counter, state in batteryLevel, provider
 * settings in enabled/charging, cell info in version.
 */
package me.ixnobex.sdk.model;

import android.location.Location;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import me.ixnobex.sdk.protocol.beacon.Messages;
import me.ixnobex.sdk.scan.ScanSource;
import me.ixnobex.sdk.util.DeviceInfo;

public class SerializableBeacon extends BeaconModel implements IBeacon {
    private String userAgent;
    private long extraCounter;

    /**
     * The user agent and sequence number are read once, so they reflect the device at the moment
     * of wrapping.
     */
    public SerializableBeacon(IBeacon value) {
        super(value);
        this.userAgent = DeviceInfo.getInstance().getUserAgent();
        this.extraCounter = DeviceInfo.getInstance().getSequenceNumber();
    }

    /**
     * Throws InvalidProtocolBufferNanoException when the data does not parse as a Record.
     * super(data) sets nothing, so every value comes from the message.
     */
    public SerializableBeacon(byte[] data) throws InvalidProtocolBufferNanoException {
        super(data);
        Messages.Record breacon = Messages.Record.parseFrom(data);

        this.uuid = breacon.uuid;
        this.macAddress = breacon.mac;
        this.rssi = breacon.rssi;
        this.minor = breacon.minor;
        this.major = breacon.major;
        // The coordinates go through an Android Location so that LocationModel's Location
        // constructor converts them, truncating speed, accuracy and course to int.
        Location l = new Location("network");
        l.setLatitude(breacon.latitude);
        l.setLongitude(breacon.longitude);
        l.setTime(breacon.gpstime);
        l.setAccuracy(breacon.accuracy);
        l.setSpeed(breacon.speed);
        l.setAccuracy(breacon.accuracy);
        l.setBearing(breacon.course);

        this.setBeaconCounter(breacon.getBeaconCounter());

        this.location = new LocationModel(l);
        // This turns the stored number back into a ScanSource, the inverse of getValue in
        // toMessage.
        this.providerType = ScanSource.valueOf(breacon.getFixType());
        // enabled becomes the network flag and charging becomes the GPS flag, matching toMessage.
        this.locationProviderSettings = new LocationProviderSettings(breacon.isEnabled(), breacon.isCharging());
        this.extraCounter = breacon.sequence;
        this.userAgent = breacon.userAgent;
        // Without a version message, cellInfo stays null.
        if(breacon.version != null){
            this.cellInfo = new BtsInfo(breacon.version);
        }
        this.locationTimeDiff = breacon.getCounter();
        this.state = breacon.getBatteryLevel();
        this.active = breacon.isActive();
    }

    public byte[] getBytes() {
        Messages.Record breacon = toMessage();
        byte[] data = null;
        data = MessageNano.toByteArray(breacon);
        return data;
    }

    /**
     * location and providerType must be non-null because they are dereferenced unconditionally.
     * cellInfo and settings are optional: when null, version is left unset and charging/enabled
     * keep the Record defaults.
     */
    public Messages.Record toMessage() {
        Messages.Record breacon = new Messages.Record();
        breacon.uuid = this.getUUID();
        breacon.longitude = this.location.getLng();
        breacon.latitude = this.location.getLat();
        breacon.gpstime = this.location.getGpsTime();
        breacon.speed = this.location.getSpeed();
        breacon.course = this.location.getCourse();
        breacon.accuracy = this.location.getAccuracy();
        breacon.sequence = this.extraCounter;
        breacon.mac = this.getMacAddress();
        breacon.userAgent = this.userAgent;
        breacon.rssi = this.getRSSI();
        breacon.setBeaconCounter(this.getBeaconCounter());
        breacon.minor = this.getMinor();
        breacon.major = this.getMajor();
        breacon.setCounter(this.locationTimeDiff);

        if(this.cellInfo != null){
            Messages.Version v = new Messages.Version();
            v.major = this.cellInfo.getCellId();
            v.minor = this.cellInfo.getLac();
            v.patch = this.cellInfo.getSignalStrength();
            breacon.version = v;
        }

        breacon.setCounter(this.locationTimeDiff);
        breacon.setFixType(this.providerType.getValue());

        if(this.locationProviderSettings != null){
            breacon.setCharging(this.locationProviderSettings.isGpsProviderEnabled());
            breacon.setEnabled(this.locationProviderSettings.isNetworkProviderEnabled());
        }

        breacon.setBatteryLevel(this.state);
        breacon.setActive(this.active);
        return breacon;
    }

    @Override
    public String toString() {
        return "beacon " +
                "mac" + getMacAddress() +
                "location " + getLocation().toString() +
                " locationfix time " + this.locationTimeDiff +
                " beacon counter ext " + this.beaconCounter +
                " minor " + minor +
                " major " + major
                ;
    }
}
