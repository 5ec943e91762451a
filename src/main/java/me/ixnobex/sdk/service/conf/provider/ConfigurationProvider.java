/*
 * Base for configuration sources: subclasses load a ConfigHolder during init and report success or
 * failure through the listener set beforehand.
 */
package me.ixnobex.sdk.service.conf.provider;

import me.ixnobex.sdk.service.conf.config.ConfigHolder;

public abstract class ConfigurationProvider {

	protected ConfigurationListener listener;

	public void init() {
	}

	public void uninit() {
	}

	public void setListener(ConfigurationListener listener) {
		this.listener = listener;
	}

	public interface ConfigurationListener {
		void onConfigurationLoaded(ConfigHolder config);

		void onConfigurationFailed();
	}
}
