package me.ixnobex.sdk.service.control.monitoring;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import me.ixnobex.sdk.lifecycle.LifecycleLogManager;
import me.ixnobex.sdk.service.ServiceLauncher;
import me.ixnobex.sdk.service.control.action.ServiceAction;
import me.ixnobex.sdk.util.Logger;

/**
 * Alarm-driven check that restarts the service when its check-in has gone stale, then re-arms the
 * alarm.
 */
public class CheckServiceReceiver extends BroadcastReceiver {

    public static final String CHECK_SERVICE_ACTION = "me.CheckService";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts naming another package are ignored; intents without the extra are processed.
        if (intent != null
                && intent.hasExtra(Intent.EXTRA_PACKAGE_NAME)) {
            final String packageName = intent.getStringExtra(Intent.EXTRA_PACKAGE_NAME);

            if (!packageName.equals(context.getPackageName())) {
                Logger.log("CheckServiceSystem - CheckServiceReceiver - onReceive sending app" + packageName);
                return;
            }
        }

        // When the service is not allowed, all monitoring stops instead of being re-armed.
        if (!ServiceLauncher.isServiceAllowed(context)) {
            ServiceMonitor.stopMonitoring(context);
        } else {
            Logger.log("CheckServiceSystem - CheckServiceReceiver - onReceive ");
            Logger.logToFile("CheckJob.txt", "CheckServiceSystem - CheckServiceReceiver - onReceive");

            if (ServiceMonitor.shouldStartService()) {
                Logger.log("CheckServiceSystem - CheckServiceReceiver - onReceive - restart ");
                ServiceLauncher.sendBluetoothServiceBroadcast(context);
            }

            if (LifecycleLogManager.shouldSaveCheckingMessage()) {
                ServiceLauncher.sendServiceAction(context, ServiceAction.SAVE_CHECKING_MESSAGE);
            }

            // The exact alarm fires once, so it is re-armed here; this only has effect on API 19
            // and 20.
            ServiceMonitor.startLegacyCheckAlarm(context);
        }

    }
}
