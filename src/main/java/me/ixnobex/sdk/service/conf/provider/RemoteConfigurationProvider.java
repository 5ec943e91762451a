/*
 * Loads a configuration stored encrypted in preferences, decrypts it, and maps it to a
 * ConfigHolder for the inherited listener. init runs the load synchronously. When no stored value
 * exists, nothing happens and the listener is not called at all, so a caller cannot count on a
 * callback from every init. Parsing follows the same path as LocalConfigurationProvider: null or
 * malformed JSON ends in onConfigurationFailed, and a parsed holder goes to onConfigurationLoaded.
 */
package me.ixnobex.sdk.service.conf.provider;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import me.ixnobex.sdk.pref.PrefKey;
import me.ixnobex.sdk.pref.Prefs;
import me.ixnobex.sdk.service.conf.config.ConfigHolder;
import me.ixnobex.sdk.util.DataEncryptor;
import me.ixnobex.sdk.util.DeviceInfo;
import me.ixnobex.sdk.util.Logger;

public class RemoteConfigurationProvider extends  ConfigurationProvider{

	private Context context;
	private final Gson gson = new Gson();

	public RemoteConfigurationProvider(Context context) {
		this.context = context;
	}

	private void loadRemote() {
		if (hasRemoteConfig()) {
			String remoteConf = readRemoteConfig();
			if (remoteConf.isEmpty()) {
				Logger.log("RemoteConfiguration - tryToGetLocal - parsing error!!! ");
				// Removes the undecodable value together with its stored length before reporting
				// failure.
				Prefs.getInstance(context).remove(PrefKey.REMOTE_CONF_JSON);
				Prefs.getInstance(context).remove(PrefKey.REMOTE_CONF_LENGTH);
				onConfigurationFailed();
			} else {
				Logger.log("RemoteConfiguration - tryToGetLocal - parsingJSON ");
				parseJson(remoteConf);
			}
		}
	}

	private void parseJson(String remoteConfig) {
		try {
			// JsonSyntaxException and IncompatibleClassChangeError both end in a failure callback;
			// any other exception from Gson propagates out of init.
			ConfigHolder config = gson.fromJson(remoteConfig, ConfigHolder.class);
			if (config == null) {
				listener.onConfigurationFailed();
			} else {
				handleConfiguration(config);
			}
		} catch (JsonSyntaxException e) {
			Logger.log("RemoteConfiguration - parseJson - JsonSyntaxException ");
			Logger.logException(e);
			onConfigurationFailed();
		} catch (IncompatibleClassChangeError error) {
			Logger.log("RemoteConfiguration - parseJson - IncompatibleClassChangeError ");
			onConfigurationFailed();
		}
	}

	private void onConfigurationFailed() {
		Logger.log("RemoteConfiguration - onConfigurationFailed");
		listener.onConfigurationFailed();
	}

	private boolean hasRemoteConfig() {
		String remoteConfigString = Prefs.getInstance(context).getString(PrefKey.REMOTE_CONF_JSON);
		// Any non-empty string counts here; its content is only checked after decryption, in
		// loadRemote.
		return !remoteConfigString.isEmpty();
	}

	private String readRemoteConfig() {
		// The stored value is decrypted with the user id, the key RemoteConfigurationJob stores it with.
		String encrypted = Prefs.getInstance(context).getString(PrefKey.REMOTE_CONF_JSON);
		return DataEncryptor.decrypt(encrypted, DeviceInfo.getInstance().getUserId());
	}

	private void handleConfiguration(ConfigHolder config) {
		notifySuccess(config);
	}

	private void notifySuccess(ConfigHolder config) {
		Logger.log("RemoteConfiguration - onConfigurationSuccess");
		listener.onConfigurationLoaded(config);
	}

	@Override
	public void init() {
		super.init();
		loadRemote();
	}

	@Override
	public void uninit() {
		super.uninit();
	}
}
