/*
 * Holds a beacon's id and type as ints, read by Gson from the JSON string carried in
 * BeaconNotificationPayload's extra field; absent keys leave them at 0.
 */
package me.ixnobex.firebase.push.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BeaconInfo {
    @Expose
    @SerializedName("beaconId")
    private int beaconId;

    @Expose
    @SerializedName("beaconType")
    private int beaconType;
    public int getBeaconType() {
        return beaconType;
    }
    public void setBeaconType(int beaconType) {
        this.beaconType = beaconType;
    }
    public int getBeaconId() {
        return beaconId;
    }
    public void setBeaconId(int beaconId) {
        this.beaconId = beaconId;
    }
}
