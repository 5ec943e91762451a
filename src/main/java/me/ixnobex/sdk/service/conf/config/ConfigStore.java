/*
 * Process-wide static holder of the active FeaturesConfig, written by ConfigManager's constructor
 * and listener.
 */
package me.ixnobex.sdk.service.conf.config;

import me.ixnobex.sdk.service.conf.config.model.FeaturesConfig;
import me.ixnobex.sdk.service.conf.config.model.settings.BasicLibraryConfig;
import me.ixnobex.sdk.service.conf.config.model.settings.LifecycleLogConfig;

public class ConfigStore {
    private static FeaturesConfig current;

    public static void setCurrent(FeaturesConfig featuresConfig) {
        current = featuresConfig;
    }

    /**
     * Dereferences current directly, so setCurrent must have run first or this throws
     * NullPointerException.
     */
    public static LifecycleLogConfig getLifecycleLogConfig() {
        return current.getLifecycleLogConfig();
    }

    public static BasicLibraryConfig getBasicLibraryConfig() {
        return current.getBasicLibraryConfig();
    }

}
