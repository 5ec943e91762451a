/*
 * Beacon push payload whose extra field holds a nested JSON string that getBeaconInfo parses into
 * a BeaconInfo on first request.
 */
package me.ixnobex.firebase.push.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import me.ixnobex.firebase.push.PushDataParser;

public class BeaconNotificationPayload extends NotificationPayload {

    @Expose
    @SerializedName("extra")
    private String extra;

    private BeaconInfo beaconInfo;

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    private void loadBeaconInfo() {
        this.setBeaconInfo((BeaconInfo) PushDataParser.parseAs(getExtra(), BeaconInfo.class));
    }

    /**
     * Parsed once and cached; if extra is null or parses to nothing, a default BeaconInfo with
     * both ids 0 is stored, so this never returns null.
     */
    public BeaconInfo getBeaconInfo() {
        if(this.beaconInfo == null) {
            this.loadBeaconInfo();
        }

        if(this.beaconInfo == null) {
            this.beaconInfo = new BeaconInfo();
        }
        return beaconInfo;
    }

    public void setBeaconInfo(BeaconInfo beaconInfo) {
        this.beaconInfo = beaconInfo;
    }
}
