/*
 * Reads a JSON configuration bundled as an app asset and reports the outcome to the listener
 * inherited from ConfigurationProvider. init runs the load synchronously. The asset is read into a
 * string, and an empty result counts as failure. Otherwise Gson maps the string to a ConfigHolder,
 * and the listener receives either onConfigurationLoaded or onConfigurationFailed. setListener
 * must be called before init, because each outcome dereferences the listener.
 */
package me.ixnobex.sdk.service.conf.provider;

import android.content.Context;
import android.content.res.AssetManager;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.io.InputStream;

import me.ixnobex.sdk.service.conf.config.ConfigHolder;
import me.ixnobex.sdk.util.Logger;

public class LocalConfigurationProvider extends ConfigurationProvider {

	private Context context;
	private final Gson gson = new Gson();

	public LocalConfigurationProvider(Context context) {
		this.context = context;
	}

	private void loadLocal() {
		// Starts empty so that a failed asset read falls through to the failure branch instead of
		// being parsed.
		String localConfig = "";
		try {
			localConfig = readAsset("service_configuration.json", context);
		} catch (IOException e) {
			Logger.logException(e);
		}
		if (localConfig.isEmpty()) {
			Logger.log("LocalConfiguration - tryToGetLocal - parsing error!!! ");
			onConfigurationFailed();
		} else {
			Logger.log("LocalConfiguration - tryToGetLocal - parsingJSON ");
			parseJson(localConfig);
		}
	}

	/**
	 * Sizes the buffer from available() and decodes the bytes with the platform default charset.
	 */
	public static String readAsset(String name, Context ctx) throws IOException {
		AssetManager am = ctx.getAssets();
		InputStream in = am.open(name);
		int size = in.available();
		byte[] buffer = new byte[size];
		in.read(buffer);
		in.close();
		return new String(buffer);
	}

	private void parseJson(String localConfig) {
		try {
			ConfigHolder config = gson.fromJson(localConfig, ConfigHolder.class);
			// Gson returns null for JSON with no content; that case notifies the listener directly
			// rather than going through onConfigurationFailed.
			if (config == null) {
				listener.onConfigurationFailed();
			} else {
				handleConfiguration(config);
			}
		} catch (JsonSyntaxException e) {
			Logger.log("LocalConfiguration - parseJson - JsonSyntaxException ");
			Logger.logException(e);
			onConfigurationFailed();
		} catch (IncompatibleClassChangeError error) {
			Logger.log("LocalConfiguration - parseJson - IncompatibleClassChangeError ");
			onConfigurationFailed();
		}
	}

	private void onConfigurationFailed() {
		Logger.log("LocalConfiguration - onConfigurationFailed");
		listener.onConfigurationFailed();
	}

	private void handleConfiguration(ConfigHolder config) {
		notifySuccess(config);
	}

	private void notifySuccess(ConfigHolder config) {
		Logger.log("LocalConfiguration - onConfigurationSuccess");
		listener.onConfigurationLoaded(config);
	}

	@Override
	public void init() {
		super.init();
		loadLocal();
	}

	@Override
	public void uninit() {
		super.uninit();
	}

}
