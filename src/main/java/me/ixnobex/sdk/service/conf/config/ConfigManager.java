/*
 * Bridges a ConfigurationProvider to the static ConfigStore. The constructor seeds the store with
 * defaults and registers a listener, and init/uninit just forward to the provider. A loaded
 * configuration replaces the store's features; a failed load puts defaults back.
 */
package me.ixnobex.sdk.service.conf.config;

import android.content.Context;

import me.ixnobex.sdk.service.conf.provider.ConfigurationProvider;

public class ConfigManager {


    private ConfigurationProvider.ConfigurationListener listener = new ConfigurationProvider.ConfigurationListener() {
        @Override
        public void onConfigurationLoaded(ConfigHolder configuration) {
            ConfigStore.setCurrent(configuration.getFeatures());
        }

        @Override
        public void onConfigurationFailed() {
            ConfigStore.setCurrent(ConfigHolder.defaultFeatures());
        }
    };

    private final ConfigurationProvider configService;
    private Context context;

    public ConfigManager(Context context, ConfigurationProvider configService) {
        this.context = context;
        // Seeded before the provider is wired, so ConfigStore getters are not left reading null
        // while the provider loads.
        ConfigStore.setCurrent(ConfigHolder.defaultFeatures());
        this.configService = configService;
        this.configService.setListener(listener);
    }

    public void init() {
        configService.init();
    }

    public void uninit() {
        configService.uninit();
    }
}
