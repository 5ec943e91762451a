/*
 * Common display fields for a push notification: title, text, appView, iconUrl and imageUrl. Type
 * 5 pushes parse directly into this class and go to ServicePushHandler, while beacon and link
 * payloads extend it with an extra field.
 */
package me.ixnobex.firebase.push.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NotificationPayload extends PushPayload {
    @Expose
    @SerializedName("title")
    private String title;

    @Expose
    @SerializedName("text")
    private String text;

    /**
     * Stays 0 when the JSON has no appView key, since Gson keeps the field's default.
     */
    @Expose
    @SerializedName("appView")
    private int appView;

    @Expose
    @SerializedName("iconUrl")
    private String iconUrl;

    @Expose
    @SerializedName("imageUrl")
    private String imageUrl;

    public int getAppView() {
        return this.appView;
    }
    public void setAppView(int appView) {
        this.appView = appView;
    }
    public String getText() {
        return text;
    }
    public void setText(String text) {
        this.text = text;
    }
    public String getIconUrl() {
        return iconUrl;
    }
    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
