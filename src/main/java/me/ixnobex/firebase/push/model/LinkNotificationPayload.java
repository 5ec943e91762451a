/*
 * Link push payload whose extra field holds a nested JSON string parsed into a LinkPayload.
 */
package me.ixnobex.firebase.push.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import me.ixnobex.firebase.push.PushDataParser;

public class LinkNotificationPayload extends NotificationPayload {
    @Expose
    @SerializedName("extra")
    private String extra;

    private LinkPayload linkPayload;

    private void loadLink() {
        this.setLinkPayload((LinkPayload) PushDataParser.parseAs(getExtra(), LinkPayload.class));
    }

    public LinkPayload getLinkPayload() {
        // Reparses extra on every call, replacing whatever setLinkPayload stored; when parsing
        // yields null a new LinkPayload is returned instead, so callers never get null.
        this.loadLink();
        if(this.linkPayload == null) {
            this.linkPayload = new LinkPayload();
        }
        return this.linkPayload;
    }

    public void setLinkPayload(LinkPayload linkPayload) {
        this.linkPayload = linkPayload;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
