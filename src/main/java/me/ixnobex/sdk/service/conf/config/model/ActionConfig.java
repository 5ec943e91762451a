/*
 * Gson model holding the "action_list" array. The list is null when the key is absent, and both
 * accessors pass it through unchanged.
 */
package me.ixnobex.sdk.service.conf.config.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ActionConfig {

    @Expose
    @SerializedName("action_list")
    List<String> actions;

    public List<String> getActions() {
        return actions;
    }

    public void setActions(List<String> actions) {
        this.actions = actions;
    }
}
