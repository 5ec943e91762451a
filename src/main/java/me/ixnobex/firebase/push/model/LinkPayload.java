/*
 * Holds the link target parsed from a link payload's extra JSON; the constructor sets it to a
 * non-null default.
 */
package me.ixnobex.firebase.push.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LinkPayload {
    @Expose
    @SerializedName("link")
    private String link;

    public LinkPayload() {
        this.setLink("");
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
