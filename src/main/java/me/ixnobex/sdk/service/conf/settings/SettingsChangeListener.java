/*
 * Watches the SDK's shared preferences between init and uninit and turns each change into
 * notifications. A key mapped to a SettingsAction other than NONE starts IxnobexSdkService with
 * that action as an extra. The change is then posted on the default EventBus as a PrefsState,
 * whatever its action.
 */
package me.ixnobex.sdk.service.conf.settings;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import me.ixnobex.sdk.pref.Prefs;
import me.ixnobex.sdk.service.IxnobexSdkService;
import me.ixnobex.sdk.service.control.action.ServiceAction;
import me.ixnobex.sdk.state.model.PrefsState;
import me.ixnobex.sdk.pref.PrefKey;
import me.ixnobex.sdk.util.Logger;

public class SettingsChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener  {

	private Context context;
	private Prefs prefs;

	public SettingsChangeListener(Context context) {
		this.context = context;
		this.prefs = Prefs.getInstance(context);
	}

	public void init() {
		prefs.getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
	}

	public void uninit() {
		prefs.getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
	}


	@Override
	public void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
		try {
			SettingsAction action = prefs.getSettingsAction(key);
			// Forward settings that need a service reaction to the SDK service
			if(!action.equals(SettingsAction.NONE)){
				Intent monitorIntent = new Intent(context, IxnobexSdkService.class);
				monitorIntent.putExtra("me.ixnobex.sdk.service.control.action.ServiceAction", ServiceAction.SETINGS_ACTION);
				monitorIntent.putExtra(SettingsAction.EXTRA_BUNDLE, action);
				context.startService(monitorIntent);
			}
			// PrefKey.valueOf throws for keys outside the enum, and the catch only logs it, so
			// foreign keys written to the same preferences post nothing.
			org.greenrobot.eventbus.EventBus.getDefault().post(new PrefsState(PrefKey.valueOf(key)));
		} catch (Exception e) {
			Logger.logException(e);
		}

	}
}
