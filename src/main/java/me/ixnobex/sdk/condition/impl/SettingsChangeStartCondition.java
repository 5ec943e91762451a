/*
 * Refuses scanning while a preference listed in settingsDefaults holds its mapped value; the only
 * listed one is EUROPE_MODE, mapped to false. init registers for PrefsState events and reads the
 * preferences at once. Each later event for a listed key re-reads all of them and notifies the
 * listener. Events for keys not in the map are ignored.
 */
package me.ixnobex.sdk.condition.impl;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import me.ixnobex.sdk.condition.StartConditionBase;
import me.ixnobex.sdk.pref.PrefKey;
import me.ixnobex.sdk.pref.Prefs;
import me.ixnobex.sdk.state.model.PrefsState;
import me.ixnobex.sdk.util.Logger;

public class SettingsChangeStartCondition extends StartConditionBase {
    /**
     * Static and filled once in the static block; each key's value is the setting that blocks
     * scanning.
     */
    private static HashMap<PrefKey, Boolean> settingsDefaults = new HashMap<>();

    static {
        settingsDefaults.put(PrefKey.EUROPE_MODE, false);
    }

    private Context context;
    private boolean scannerEnabled;
    private EventBus eventBus;

    public SettingsChangeStartCondition(ConditionListener listener, EventBus eventBus, Context context) {
        super(listener);
        this.context = context;
        this.eventBus = eventBus;
    }

    @Override
    public void init() {

        eventBus.register(this);

        updateScannerState();
    }

    @Override
    public void uninit() {

        eventBus.unregister(this);
    }

    @Override
    public boolean canStart() {
        return scannerEnabled;
    }

    // The scanner is disabled when any listed preference holds its mapped value.
    private void updateScannerState() {
        scannerEnabled = true;

        for (Map.Entry<PrefKey, Boolean> entry : settingsDefaults.entrySet()) {
            // Example: with EUROPE_MODE stored as false, getBoolean returns false, which equals
            // the mapped false, so scannerEnabled becomes false.
            boolean matches = Prefs.getInstance(context).getBoolean(entry.getKey()) == entry.getValue();

            if (matches) {
                scannerEnabled = false;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onNewSettingsEvent(PrefsState prefsChangeEvent) {
        if (settingsDefaults.containsKey(prefsChangeEvent.getPrefs())) {
            updateScannerState();

            Logger.log("SettingsChangeStartCondition" + " - condition: scanner enabled " + scannerEnabled);
            onConditionChanged();
        }
    }
}
