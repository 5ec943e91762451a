package me.ixnobex.sdk.service.control.monitoring;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import me.ixnobex.sdk.beacon.BeaconSettings;
import me.ixnobex.sdk.pref.PrefKey;
import me.ixnobex.sdk.pref.Prefs;
import me.ixnobex.sdk.service.ServiceLauncher;
import me.ixnobex.sdk.util.Logger;

/**
 * Restart alarm target: starts the service in terminal or default mode if the library is enabled
 * and has not failed, otherwise stops monitoring.
 */
public class RestartServiceReceiver extends BroadcastReceiver {

    public static final String RESTART_SERVICE_ACTION = "me.BluetoothServiceNew";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Same package filter as CheckServiceReceiver; intents without the package extra are
        // accepted.
        if (intent != null
                && intent.hasExtra(Intent.EXTRA_PACKAGE_NAME)) {
            final String packageName = intent.getStringExtra(Intent.EXTRA_PACKAGE_NAME);
            if (!packageName.equals(context.getPackageName())) {
                Logger.log("RestartServiceReceiver - onReceive sending app" + packageName);
                Logger.logToFile("RestartServiceReceiver.txt", "RestartServiceReceiver - onReceive sending app" + packageName);
                return;
            }
        }

        boolean isEnabled = Prefs.getInstance(context.getApplicationContext()).getBoolean(PrefKey.IS_LIBRARY_ENABLED);
        boolean libException = Prefs.getInstance(context).getBoolean(PrefKey.LIBRARY_EXCEPTION);
        boolean cannotStart = Prefs.getInstance(context).getBoolean(PrefKey.LIBRARY_CANNOT_START);

        Logger.log("RestartServiceReceiver - onReceive - isEnabled: " + isEnabled + " ,libException: " + libException);
        Logger.logToFile("RestartServiceReceiver.txt", "RestartServiceReceiver - onReceive - isEnabled: " + isEnabled + " ,libException: " + libException  + " cannot start " + cannotStart);


        // A recorded exception or start failure blocks every restart until those preferences are
        // cleared.
        if (isEnabled && !libException && !cannotStart) {
            // Terminal mode has its own start path.
            if (BeaconSettings.loadTerminalMode(context)) {
                ServiceLauncher.startNotiOneMode(context.getApplicationContext());
            } else {
                ServiceLauncher.startDefaultService(context.getApplicationContext());
            }
        } else {
            ServiceMonitor.stopMonitoring(context);
        }
    }
}
