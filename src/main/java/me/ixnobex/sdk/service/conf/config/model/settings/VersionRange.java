/*
 * Gson model for one disabled-version rule. A field of 0 means unset, because each constructor
 * fills only the range pair or only the single version.
 */
package me.ixnobex.sdk.service.conf.config.model.settings;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VersionRange {


    @Expose
    @SerializedName("minimum_version")
    private int minimumVersion;

    @Expose
    @SerializedName("maximum_version")
    private int maximumVersion;

    @Expose
    @SerializedName("version")
    private int version;

    public VersionRange(int minimumVersion, int maximumVersion) {
        this.minimumVersion = minimumVersion;
        this.maximumVersion = maximumVersion;
    }

    public VersionRange(int version) {
        this.version = version;
    }

    /**
     * The getters box the int fields, so they never return null; an omitted JSON key reads as 0.
     */
    public Integer getMinimumVersion() {
        return minimumVersion;
    }

    public Integer getMaximumVersion() {
        return maximumVersion;
    }

    public Integer getVersion() { return version; }
}
