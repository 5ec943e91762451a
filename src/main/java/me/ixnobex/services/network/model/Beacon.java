/*
 * Models a tracked beacon: identity and hardware data come from a NotiServiceProtocol.AppBeacon or
 * from the two factory methods, while position, the offline and nearby flags and the last-seen
 * time are set afterwards. The display helpers combine the offline and nearby flags with the
 * position's GPS time to choose a resource string, a color or a relative time text. Text and label
 * lookups go through NotiOneApp.appContext, so they need the application context to be set.
 * Equality and hashing depend only on the position.
 */
package me.ixnobex.services.network.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.ixnobex.NotiOneApp;
import me.ixnobex.R;
import me.ixnobex.sdk.logs.report.model.IReportObject;
import me.ixnobex.services.network.protocol.nano.NotiServiceProtocol;
import me.ixnobex.utils.DateUtils;
import me.ixnobex.utils.Logger;

public class Beacon implements Serializable, IReportObject {

    @SerializedName("id")
    private int id;

    @SerializedName("mac")
    private String mac;

    @SerializedName("name")
    private String name;

    @SerializedName("type")
    private BeaconType type;

    @SerializedName("photo")
    private String photo;

    /**
     * May be null; getColor, the text helpers and hashCode check for null before using it.
     */
    private GpsLocation position;

    private int deviceVersion;
    private int major;
    private int minor;

    private int kind;
    private boolean battery;
    private long validation;
    private int firmwareVersion;

    private String address;
    private boolean offline;
    private boolean wanted;

    /**
     * Combined with offline: only offline and not nearby is shown as offline by the display
     * helpers.
     */
    private boolean nearby;
    private List<SharedEmailInfo> sharedEmails;
    private long lastSeen;

    /**
     * Age limit in minutes for the last GPS fix; getColor returns red once more minutes than this
     * have passed.
     */
    private static int nearbyThreshold = 60;
    public static String EXTRA_NAME = "AppBeacon";

    public Beacon() {

    }

    /**
     * Copies fields from the proto message; the type number goes through BeaconType.getFromValue,
     * so an unknown number becomes OTHER. The position wraps lastPosition in a new GpsLocation.
     */
    public Beacon(NotiServiceProtocol.AppBeacon beacon) {
        setId(beacon.getId());
        setMac(beacon.getMac());
        setName(beacon.getName());
        setType(beacon.getType());
        setPhoto(beacon.getPhoto());
        setPosition(new GpsLocation(beacon.lastPosition));
        setWanted(beacon.getIsWanted());
        deviceVersion = beacon.getDeviceVersion();
        kind = beacon.kind;
        battery = beacon.getBattery();
        setValidation(beacon.getValidation());
        firmwareVersion = beacon.getFirmwareVersion();
        minor = beacon.getMinor();
        major = beacon.getMajor();

        // When the message has an empty list, sharedEmails stays null instead of becoming an empty
        // list.
        if (beacon.sharedEmails.length > 0) {
            setSharedEmailsFromProto(beacon.sharedEmails);
        }
    }

    /**
     * Wraps the other beacon's position in a new GpsLocation, so this beacon holds its own
     * instance rather than the other's.
     */
    public void copyPositionFrom(Beacon beacon) {
        setPosition(new GpsLocation(beacon.position));
    }

    public void setStatusFlags(boolean offline, boolean nearby) {
        setOfflineData(offline);
        setNearby(nearby);
    }

    public void replaceSharedEmails(List<SharedEmailInfo> shared) {
        setSharedEmails(shared);
    }

    public void rename(String name) {
        setName(name);
    }

    public int getMinor() {
        return minor;
    }

    public int getMajor() {
        return major;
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

    public int getDeviceVersion() {
        return deviceVersion;
    }

    public GpsLocation getPosition() {
        return position;
    }

    public int getKind() {
        return kind;
    }

    public boolean hasBattery() {
        return battery;
    }

    public long getValidation() {
        return validation;
    }

    /**
     * Maps the number through BeaconType.getFromValue, so an unknown value such as 7 becomes OTHER
     * without logging.
     */
    public void setType(int type) {
        this.type = BeaconType.getFromValue(type);
    }

    /**
     * Builds a beacon of type FAKE (value 999) with the default position and validation set to the
     * current time in milliseconds; id and mac stay 0 and null.
     */
    public static Beacon createFakeBeacon() {
        Beacon beacon = new Beacon();
        beacon.setType(BeaconType.FAKE.getValue());
        beacon.setName("notiOne");
        beacon.setValidation(new Date().getTime());
        beacon.setPosition(GpsLocation.createDefault());
        return beacon;
    }

    /**
     * The major argument is stored as the id, and the major field itself stays 0. Name, validation
     * time and default position are set as in createFakeBeacon.
     */
    public static Beacon createBeacon(String mac, int major, BeaconType type) {
        Beacon beacon = new Beacon();
        beacon.setMac(mac);
        beacon.setId(major);
        beacon.setName("notiOne");
        beacon.setValidation(new Date().getTime());
        beacon.setPosition(GpsLocation.createDefault());
        beacon.setType(type.getValue());
        return beacon;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setValidation(long validation) {
        this.validation = validation;
    }

    public void setPosition(GpsLocation position) {
        this.position = position;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Overwrites name, type and photo directly, nulls included, and id and mac through their
     * setters; position, flags and hardware data stay as they were.
     */
    public void updateFrom(BeaconData newData) {
        this.name = newData.getName();
        this.type = newData.getType();
        this.photo = newData.getPhoto();
        setId(newData.getId());
        setMac(newData.getMac());
    }

    public boolean isWanted() {
        return wanted;
    }

    public void setWanted(boolean wanted) {
        this.wanted = wanted;
    }

    public long getLastSeen() {
        return lastSeen;
    }

    public void setLastSeen(long lastSeen) {
        this.lastSeen = lastSeen;
    }

    /**
     * Returns the no-activity text when there is no usable position or the beacon is offline and
     * not nearby; otherwise it returns the relative age of the GPS fix, followed by a space and
     * the time_past string.
     */
    public String getActivityText() {
        if (getPosition() == null || getPosition().isEmpty()) {
            return NotiOneApp.appContext.getResources().getString(R.string.device_profile_no_activity);
        }
        if (isOffline() && !isNearby()) {
            return NotiOneApp.appContext.getResources().getString(R.string.device_profile_no_activity);
        } else {
            return DateUtils.formatTimeAgo(getPosition().getGpsTime()) + " " +
                    NotiOneApp.appContext.getResources().getString(R.string.time_past);
        }
    }

    /**
     * Same checks as getActivityText, but returns the offline text, or the bare relative time with
     * no suffix.
     */
    public String getStatusText() {
        if (getPosition() == null || getPosition().isEmpty()) {
            return NotiOneApp.appContext.getResources().getString(R.string.offline);
        }
        if (isOffline() && !isNearby()) {
            return NotiOneApp.appContext.getResources().getString(R.string.offline);
        } else {
            return DateUtils.formatTimeAgo(getPosition().getGpsTime());
        }
    }

    /**
     * A lastSeen of 0 means no value was set, so a fixed text is returned instead of a relative
     * time.
     */
    public String getLastSeenText() {
        if (lastSeen == 0) {
            return "brak danych";
        }
        return DateUtils.formatTimeAgo((lastSeen));
    }

    /**
     * Checks run in order: offline and not nearby gives color_offline even without a position; a
     * missing or empty position gives red; then a fix older than nearbyThreshold gives red. For
     * example, 61 minutes since the fix gives red, while 60 gives colorPrimary.
     */
    public int getColor() {
        if (isOffline() && !isNearby()) {
            return R.color.color_offline;
        }
        if (getPosition() == null || getPosition().isEmpty()) {
            return R.color.red;
        }

        if (DateUtils.minutesSince(getPosition().getGpsTime()) > nearbyThreshold) {
            return R.color.red;
        } else {
            return R.color.colorPrimary;
        }
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    /**
     * Needs a type to be set; the label text comes from the type's nameLabelRes.
     */
    public String getTypeName() {
        return NotiOneApp.appContext.getText(type.getNameLabelRes()).toString();
    }

    /**
     * PANDA, OTHER and every type without its own case share the thing background; only KID, PET
     * and KEYS have their own.
     */
    public int getBackgroundRes() {
        switch (type) {
            case PANDA:
                return R.drawable.find_device_background_thing;
            case OTHER:
                return R.drawable.find_device_background_thing;
            case KID:
                return R.drawable.find_device_background_child;
            case PET:
                return R.drawable.find_device_background_pet;
            case KEYS:
                return R.drawable.find_device_background_keys;
            default:
                return R.drawable.find_device_background_thing;
        }
    }

    public List<SharedEmailInfo> getSharedEmails() {
        return sharedEmails;
    }

    /**
     * Builds a fresh list with one SharedEmailInfo per proto entry and replaces the field with it;
     * an empty array yields an empty list.
     */
    public void setSharedEmailsFromProto(NotiServiceProtocol.SharedEmail[] sharedEmailProtoArray) {
        List<SharedEmailInfo> sharedEmailInfoList = new ArrayList<>();
        for (NotiServiceProtocol.SharedEmail sharedEmailProto : sharedEmailProtoArray) {
            sharedEmailInfoList.add(new SharedEmailInfo(sharedEmailProto));
        }
        this.sharedEmails = sharedEmailInfoList;
    }

    public void setSharedEmails(List<SharedEmailInfo> sharedEmails) {
        this.sharedEmails = sharedEmails;
    }

    public int getFirmwareVersion() {
        return firmwareVersion;
    }

    public boolean isOffline() {
        return offline;
    }

    public void setOfflineData(boolean offline) {
        this.offline = offline;
    }

    @Override
    public String toString() {
        return name + " " + getStatusText() + " isNearby " + nearby + " isOffline "
                + isOffline() + "  lng " + getPosition().getLongitude();
    }

    public void setNearby(boolean nearby) {
        this.nearby = nearby;
    }

    public boolean isNearby() {
        return nearby;
    }

    /**
     * Logs the name and both hash codes, then treats any two Beacons, SharedBeacon included, as
     * equal when their hash codes match, and those depend only on position.
     */
    @Override
    public boolean equals(Object obj) {
        Logger.debug("AppBeacon  " + getName());
        if (!(obj instanceof Beacon)) {
            return false;
        }
        Logger.debug("AppBeacon hashCode " + this.hashCode() + "   " + obj.hashCode());
        return this.hashCode() == obj.hashCode();

    }

    /**
     * Uses only the position's hash, or 0 when there is no position.
     */
    @Override
    public int hashCode() {
        return position == null ? 0 : position.hashCode();
    }

    /**
     * A coordinate of exactly 0 counts as unset: latitude 0 with longitude 21 returns false.
     */
    public boolean hasValidPosition() {
        return position != null && position.getLongitude() != 0 && position.getLatitude() != 0;
    }

    /**
     * Reports the mac followed by a semicolon; a null mac becomes the text null;.
     */
    @Override
    public String toReportString() {
        return mac + ";";
    }
}
