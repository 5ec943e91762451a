/*
 * Root of the payload hierarchy, carrying the push_type number and push_message text mapped by
 * Gson from those JSON keys.
 */
package me.ixnobex.firebase.push.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PushPayload {
    @Expose
    @SerializedName("push_type")
    private long pushType;

    @Expose
    @SerializedName("push_message")
    private String pushMessage;

    public PushPayload() {
    }

    public PushPayload(long pushType, String pushMessage) {
        this.pushType = pushType;
        this.pushMessage = pushMessage;
    }

    public long getPushType() {
        return pushType;
    }

    /**
     * Takes an Integer that is widened into the long field, so a null argument throws
     * NullPointerException on unboxing.
     */
    public void setPushType(Integer pushType) {
        this.pushType = pushType;
    }

    public String getPushMessage() {
        return pushMessage;
    }

    public void setPushMessage(String pushMessage) {
        this.pushMessage = pushMessage;
    }
}
