/*
 * Decides whether a Bluetooth on/off change should start or stop the SDK service. init takes a
 * snapshot of three flags: the stored auto-managing preference, the service's static running flag,
 * and the remote-config setting for starting and stopping the service with Bluetooth. The two
 * callbacks then test only those snapshots, so init must run before each of them.
 * GlobalBluetoothReceiver calls init first on every broadcast it handles.
 */
package me.ixnobex.sdk.bluetooth.receiver;

import android.content.Context;

import me.ixnobex.sdk.pref.PrefKey;
import me.ixnobex.sdk.pref.Prefs;
import me.ixnobex.sdk.service.IxnobexSdkService;
import me.ixnobex.sdk.service.ServiceLauncher;
import me.ixnobex.sdk.service.conf.config.ConfigManager;
import me.ixnobex.sdk.service.conf.config.ConfigStore;
import me.ixnobex.sdk.service.conf.provider.RemoteConfigurationProvider;
import me.ixnobex.sdk.util.Logger;

public class BluetoothActionImpl implements BluetoothActionListener {

    private boolean autoManaging;

    private boolean serviceRunning;

    private ConfigManager conditionChecker;
    private boolean autoStartAllowed;


    @Override
    public void init(Context context) {
        Logger.log("GlobalBluetoothReceiver " + "BluetoothActionImpl " + "initiated");

        autoManaging = Prefs.getInstance(context).getBoolean(PrefKey.BLUETOOTH_AUTO_MANAGING);
        serviceRunning = IxnobexSdkService.isRunning;
        // Built once per instance and reused across broadcasts, but its init still runs on every
        // call, before the setting is read from ConfigStore.
        if (conditionChecker == null) {
            conditionChecker = new ConfigManager(context, new RemoteConfigurationProvider(context));
        }
        conditionChecker.init();
        autoStartAllowed = ConfigStore.getBasicLibraryConfig().getOtherSettings().startStopServiceIfBluetoothOff;
    }


    @Override
    public void onBluetoothEnabled(Context context) {
        Logger.log("GlobalBluetoothReceiver onBluetoothEnabled canStartService " + canStartService());

        if (canStartService()) {
            ServiceLauncher.startDefaultAppBluetoothService(context);
        }
    }

    @Override
    public void onBluetoothDisabled(Context context) {
        Logger.log("GlobalBluetoothReceiver onBluetoothDisabled canStopService " + canStopService());

        if (canStopService()) {
            ServiceLauncher.stopService(context);
        }
    }

    private boolean canStartService() {
        Logger.log("GlobalBluetoothReceiver onBluetoothDisabled canStartService "+autoManaging + " " +serviceRunning+ " " + autoStartAllowed);
        // Start only when auto-managing is off, the service is not already running and config
        // allows it; for example false, false, true gives true.
        return !autoManaging && !serviceRunning && autoStartAllowed;
    }

    private boolean canStopService() {
        Logger.log("GlobalBluetoothReceiver onBluetoothDisabled canStopService "+autoManaging + " " +serviceRunning+ " " + autoStartAllowed);

        // Same test as canStartService except that the service must already be running, so a stop
        // is never requested while the snapshot says it is stopped.
        return !autoManaging && serviceRunning && autoStartAllowed;
    }
}
