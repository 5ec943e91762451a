/*
 * Root object deserialized by Gson. getFeatures returns the parsed features section or, when it is
 * absent, a freshly built default FeaturesConfig.
 */
package me.ixnobex.sdk.service.conf.config;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import me.ixnobex.sdk.service.conf.config.model.FeaturesConfig;

public class ConfigHolder {
    @Expose
    @SerializedName("features_configuration")
    private FeaturesConfig features = null;

    public FeaturesConfig getFeatures() {
        return this.features != null ? this.features : defaultFeatures();
    }


    public static FeaturesConfig defaultFeatures() {
        return FeaturesConfig.createDefault();
    }

}
