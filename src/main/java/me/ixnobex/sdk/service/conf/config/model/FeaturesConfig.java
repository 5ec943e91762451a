/*
 * Gson model for the two feature sections, each pre-filled with its defaults so that a missing
 * JSON key leaves a usable config.
 */
package me.ixnobex.sdk.service.conf.config.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import me.ixnobex.sdk.service.conf.config.model.settings.BasicLibraryConfig;
import me.ixnobex.sdk.service.conf.config.model.settings.LifecycleLogConfig;

public class FeaturesConfig {

    @Expose
    @SerializedName("lifecycle_log_configuration")
    private LifecycleLogConfig lifecycleLogConfig = new LifecycleLogConfig();


    @Expose
    @SerializedName("basic_library_configuration")
    private BasicLibraryConfig basicLibraryConfig = new BasicLibraryConfig();

    public LifecycleLogConfig getLifecycleLogConfig() {
        return lifecycleLogConfig;
    }

    public BasicLibraryConfig getBasicLibraryConfig() {
        return basicLibraryConfig;
    }

    /**
     * Private, so code outside this class gets an instance only through createDefault; Gson can
     * still call it reflectively, which is why the field defaults survive parsing.
     */
    private FeaturesConfig() {
    }

    public static FeaturesConfig createDefault() {
        return new FeaturesConfig();
    }
}
