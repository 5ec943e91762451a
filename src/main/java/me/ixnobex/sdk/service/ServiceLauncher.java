/*
 * Static helpers that turn SDK calls into start intents for IxnobexSdkService. A mode travels
 * under ServiceMode.EXTRA_BUNDLE, an action under the literal ServiceAction key, and payloads
 * under their own class-name keys or BeaconToFind.EXTRA. Nearly every method first checks
 * isServiceAllowed and otherwise does nothing or only logs; stopServicePermanently checks
 * IxnobexSdkService.isRunning instead. The class also keeps the external synchronize job list.
 */
package me.ixnobex.sdk.service;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Collection;

import me.ixnobex.sdk.firmware.model.FirmwareUpdateRequest;
import me.ixnobex.sdk.gatt.model.GattConnectionRequest;
import me.ixnobex.sdk.pref.PrefKey;
import me.ixnobex.sdk.pref.Prefs;
import me.ixnobex.sdk.service.control.action.ServiceAction;
import me.ixnobex.sdk.service.find.model.BeaconToFind;
import me.ixnobex.sdk.synchronize.job.interfaces.IJob;
import me.ixnobex.sdk.util.DeviceInfo;
import me.ixnobex.sdk.util.Logger;

/**
 * Helper class to start/stop and modify beacon scanner service
 */
public class ServiceLauncher {


    /**
     * Holds at most one job, because setExternalSynchronizeJob clears the list before adding.
     */
    private static ArrayList<IJob> externalJobs = new ArrayList<>();

    /**
     * Starts default mode of sdk service
     *
     * @param context application context
     */
    public static void startDefaultService(Context context) {
        startService(context, ServiceMode.DEFAULT);
    }

    /**
     * Starts default app mode of sdk service
     *
     * @param context application context
     */
    public static void startDefaultAppService(Context context) {
        startService(context, ServiceMode.DEFAULT_APP);
    }

    /**
     * Starts default app bluetooth mode of sdk service
     *
     * @param context application context
     */
    public static void startDefaultAppBluetoothService(Context context) {
        startService(context, ServiceMode.DEFAULT_APP_BLUETOOTH);
    }

    /**
     * Exceptions from Context.startService are logged rather than thrown, such as the
     * IllegalStateException Android 8+ raises for a start from the background.
     */
    private static void startService(Context context, ServiceMode wantedMode) {
        if (isServiceAllowed(context)) {
            Intent startServiceIntent = null;
            try {
                if (isServiceAllowed(context)) {
                    startServiceIntent = new Intent(context, IxnobexSdkService.class);
                    startServiceIntent.putExtra(ServiceMode.EXTRA_BUNDLE, wantedMode);
                    context.startService(startServiceIntent);
                } else {
                    Logger.warn("BeaconSDKHelper - startBeaconScannerService - cannot start");
                }
            } catch (Exception e) {
                Logger.error(e);
            }
        }
    }

    /**
     * Called by IxnobexSdk.startInForegroundMode and sends the NOTI_ONE mode.
     */
    public static void startNotiOneMode(Context context) {
        if (isServiceAllowed(context)) {
            ServiceLauncher.startService(context, ServiceMode.NOTI_ONE);
        }
    }

    /**
     * Stopping is done by a start intent carrying STOP; if the service is not running, Android
     * creates it first, so onCreate runs fully before the controller handles STOP.
     */
    public static void stopService(Context context) {
        if (isServiceAllowed(context)) {
            Intent startServiceIntent = new Intent(context, IxnobexSdkService.class);
            startServiceIntent.putExtra(ServiceMode.EXTRA_BUNDLE, ServiceMode.STOP);
            context.startService(startServiceIntent);
        } else {
            Logger.warn("BeaconSDKHelper - stopBeaconScannerService - cannot start");
        }
    }

    public static void stopServicePermanently(Context context) {
        // isRunning is static, so in a new process where the service has not been created yet this
        // logs a warning and sends nothing.
        if (IxnobexSdkService.isRunning) {
            Intent startServiceIntent = new Intent(context, IxnobexSdkService.class);
            startServiceIntent.putExtra(ServiceMode.EXTRA_BUNDLE, ServiceMode.STOP_PERMANENTLY);
            context.startService(startServiceIntent);
        } else {
            Logger.warn("BeaconSDKHelper - stopBeaconScannerService - service doeasnt work");
        }
    }

    /**
     * Once set, isServiceAllowed returns false, so every gated method here does nothing and a
     * running service stops itself on its next onStartCommand.
     */
    public static void setLibraryException(Context context) {
        Prefs.getPrefs(context).putBoolean(PrefKey.LIBRARY_EXCEPTION, true);
    }

    /**
     * Sends any mode the caller picks, with the same gate as the named helpers.
     */
    public static void sendServiceMode(Context context, ServiceMode serviceMode) {
        if (isServiceAllowed(context)) {
            Intent startServiceIntent = new Intent(context, IxnobexSdkService.class);
            startServiceIntent.putExtra(ServiceMode.EXTRA_BUNDLE, serviceMode);
            context.startService(startServiceIntent);
        }
    }

    public static void startPairMode(Context context) {
        if (isServiceAllowed(context)) {
            Intent startServiceIntent = new Intent(context, IxnobexSdkService.class);
            // Pairing is left through stopPairMode's FORCE_CHANGE, the only mode that
            // BROADCAST_PAIRING.canReplace accepts.
            startServiceIntent.putExtra(ServiceMode.EXTRA_BUNDLE, ServiceMode.BROADCAST_PAIRING);
            context.startService(startServiceIntent);
        }
    }

    public static void stopPairMode(Context context) {
        if (isServiceAllowed(context)) {
            Intent startServiceIntent = new Intent(context, IxnobexSdkService.class);
            startServiceIntent.putExtra(ServiceMode.EXTRA_BUNDLE, ServiceMode.FORCE_CHANGE);
            context.startService(startServiceIntent);
        }
    }

    /**
     * Actions use a different extra key from modes, so the controller can tell the two kinds of
     * intent apart.
     */
    public static void sendServiceAction(Context context, ServiceAction serviceAction) {
        if (isServiceAllowed(context)) {
            try {
                Intent startServiceIntent = new Intent(context, IxnobexSdkService.class);
                startServiceIntent.putExtra("me.ixnobex.sdk.service.control.action.ServiceAction", serviceAction);
                context.startService(startServiceIntent);
            } catch (Exception e) {
                Logger.error(e);
            }
        }
    }

    /**
     * A broadcast to this app's own receivers that carries its package name. No receiving component
     * is named.
     */
    public static void sendBluetoothServiceBroadcast(Context context) {
        try {
            if (isServiceAllowed(context)) {
                Intent intent = new Intent("me.BluetoothServiceNew");
                // Android 8+ delivers no implicit broadcast to a manifest receiver.
                intent.setPackage(context.getPackageName());
                // The package name travels both as the intent's target package and as an extra.
                intent.putExtra(Intent.EXTRA_PACKAGE_NAME, context.getPackageName());
                context.sendBroadcast(intent);
            }
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    /**
     * Both conditions are read fresh on each call. For example, after setLibraryException stores
     * true, this returns false on every later call, even on a supported device.
     */
    public static boolean isServiceAllowed(Context context) {
        return !DeviceInfo.isUnsupportedDevice() && //based on system
                !Prefs.getPrefs(context).getBoolean(PrefKey.LIBRARY_EXCEPTION);
    }

    /**
     * A single RESTART mode intent; the stop and start happen inside the service, not here.
     */
    public static void restartService(Context context) {
        if (isServiceAllowed(context)) {
            Intent intent = new Intent(context, IxnobexSdkService.class);
            intent.putExtra(ServiceMode.EXTRA_BUNDLE, ServiceMode.RESTART);
            context.startService(intent);
        }
    }

    /**
     * Unlike the other action senders, this one does not catch exceptions from startService.
     */
    public static void logout(Context context) {
        if (isServiceAllowed(context)) {
            Intent intent = new Intent(context, IxnobexSdkService.class);
            intent.putExtra("me.ixnobex.sdk.service.control.action.ServiceAction", ServiceAction.LOGOUT);
            context.startService(intent);
        }
    }

    public static void updateBeacons(Context context, FirmwareUpdateRequest requestUpgrade) {
        if (isServiceAllowed(context)) {
            try {
                Intent intent = new Intent(context, IxnobexSdkService.class);
                intent.putExtra("me.ixnobex.sdk.service.control.action.ServiceAction", ServiceAction.UPDATE_FIRMWARE);
                // searchBeaconsForUpdate uses this same extra key with the SEARCH_BEACONS action,
                // so the request object goes with either action.
                intent.putExtra("me.ixnobex.sdk.firmware.model.FirmwareUpdateRequest", requestUpgrade);
                context.startService(intent);
            } catch (Exception e) {
                Logger.error(e);
            }
        }
    }

    /**
     * Carries only the action; the firmware request is not sent again.
     */
    public static void continueUpdateFirmware(Context context) {
        if (isServiceAllowed(context)) {
            try {
                Intent intent = new Intent(context, IxnobexSdkService.class);
                intent.putExtra("me.ixnobex.sdk.service.control.action.ServiceAction", ServiceAction.CONTINUE_UPDATE_FIRMWARE);
                context.startService(intent);
            } catch (Exception e) {
                Logger.error(e);
            }
        }
    }

    public static void stopUpdateFirmware(Context context) {
        if (isServiceAllowed(context)) {
            try {
                Intent intent = new Intent(context, IxnobexSdkService.class);
                intent.putExtra("me.ixnobex.sdk.service.control.action.ServiceAction", ServiceAction.STOP_UPDATE_FIRMWARE);
                context.startService(intent);
            } catch (Exception e) {
                Logger.error(e);
            }
        }
    }

    public static void sendCheckServiceBroadcast(Context context) {
        try {
            if (isServiceAllowed(context)) {
                // Same shape as sendBluetoothServiceBroadcast but with the "me.CheckService"
                // action, still limited to this app's package.
                Intent intent = new Intent("me.CheckService");
                intent.putExtra(Intent.EXTRA_PACKAGE_NAME, context.getPackageName());
                intent.setPackage(context.getPackageName());
                context.sendBroadcast(intent);
            }
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    public static void stopSearchBeacons(Context context) {
        if (isServiceAllowed(context)) {
            try {
                Intent intent = new Intent(context, IxnobexSdkService.class);
                intent.putExtra("me.ixnobex.sdk.service.control.action.ServiceAction", ServiceAction.STOP_SEARCH_BEACONS);
                context.startService(intent);
            } catch (Exception e) {
                Logger.error(e);
            }
        }
    }

    public static void searchBeaconsForUpdate(Context context, FirmwareUpdateRequest requestUpgrade) {
        if (isServiceAllowed(context)) {
            try {
                Intent intent = new Intent(context, IxnobexSdkService.class);
                intent.putExtra("me.ixnobex.sdk.service.control.action.ServiceAction", ServiceAction.SEARCH_BEACONS);
                intent.putExtra("me.ixnobex.sdk.firmware.model.FirmwareUpdateRequest", requestUpgrade);
                context.startService(intent);
            } catch (Exception e) {
                Logger.error(e);
            }
        }
    }

    /**
     * FIND_DEVICE is left through stopFindDeviceMode's FORCE_CHANGE, the only mode that
     * FIND_DEVICE.canReplace accepts.
     */
    public static void startFindDeviceMode(Context context) {
        if (isServiceAllowed(context)) {
            Intent intent = new Intent(context, IxnobexSdkService.class);
            intent.putExtra(ServiceMode.EXTRA_BUNDLE, ServiceMode.FIND_DEVICE);
            context.startService(intent);
        }
    }

    public static void stopFindDeviceMode(Context context) {
        if (isServiceAllowed(context)) {
            Intent startServiceIntent = new Intent(context, IxnobexSdkService.class);
            startServiceIntent.putExtra(ServiceMode.EXTRA_BUNDLE, ServiceMode.FORCE_CHANGE);
            context.startService(startServiceIntent);
        }
    }

    public static void setExternalSynchronizeJob(IJob job) {
        // The previous job is dropped. A null argument is stored as a null element, since
        // ArrayList accepts nulls.
        externalJobs.clear();
        externalJobs.add(job);
    }

    public static Collection<? extends IJob> getExternalSynchronizeJobs() {
        // Returns the live list, not a copy, so a later setExternalSynchronizeJob changes what
        // earlier callers hold.
        return externalJobs ;
    }

    public static void findDeviceRequest(Context context, BeaconToFind beaconToFind) {
        if (isServiceAllowed(context)) {
            try {
                Intent intent = new Intent(context, IxnobexSdkService.class);
                intent.putExtra("me.ixnobex.sdk.service.control.action.ServiceAction", ServiceAction.FIND_BEACON_REQUEST);
                // findDeviceCancelRequest sends the same BeaconToFind under the same key with the
                // FIND_BEACON_CANCEL action.
                intent.putExtra(BeaconToFind.EXTRA, beaconToFind);
                context.startService(intent);
            } catch (Exception e) {
                Logger.error(e);
            }
        }
    }

    public static void findDeviceCancelRequest(Context context, BeaconToFind beaconToFind) {
        if (isServiceAllowed(context)) {
            try {
                Intent intent = new Intent(context, IxnobexSdkService.class);
                intent.putExtra("me.ixnobex.sdk.service.control.action.ServiceAction", ServiceAction.FIND_BEACON_CANCEL);
                intent.putExtra(BeaconToFind.EXTRA, beaconToFind);
                context.startService(intent);

            } catch (Exception e) {
                Logger.error(e);
            }
        }
    }

    public static void connectGatt(Context context, GattConnectionRequest request) {
        if (isServiceAllowed(context)) {
            try {
                Intent intent = new Intent(context, IxnobexSdkService.class);
                intent.putExtra("me.ixnobex.sdk.service.control.action.ServiceAction", ServiceAction.GATT_CONNECT);
                // The GATT request goes under its class-name key next to the GATT_CONNECT action.
                intent.putExtra("me.ixnobex.sdk.gatt.model.GattConnectionRequest", request);
                context.startService(intent);
            } catch (Exception e) {
                Logger.error(e);
            }
        }
    }
}
