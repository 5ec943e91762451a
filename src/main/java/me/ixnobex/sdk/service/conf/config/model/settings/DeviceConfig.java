/*
 * One per-device rule used by ToggleConfig: brand and model are matched against the device
 * case-insensitively, and enabled gives the verdict.
 */
package me.ixnobex.sdk.service.conf.config.model.settings;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DeviceConfig {

    /**
     * The JSON key "name" holds the model; a null model makes the rule apply to every model of the
     * brand.
     */
    @Expose
    @SerializedName("name")
    private String model;

    @Expose
    @SerializedName("brand")
    private String brand;

    @Expose
    @SerializedName("enabled")
    private boolean enabled;

    public DeviceConfig(String brand, String model, boolean enabled) {
        this.model = model;
        this.brand = brand;
        this.enabled = enabled;
    }

    public String getModel() {
        return model;
    }
    public void setModel(String model) {
        this.model = model;
    }

    public String getBrand() {
        return brand;
    }
    public boolean isEnabled() {
        return enabled;
    }
}
