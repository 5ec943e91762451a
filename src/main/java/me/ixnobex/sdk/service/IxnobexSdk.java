package me.ixnobex.sdk.service;

import android.content.Context;

import me.ixnobex.sdk.beacon.BeaconSettings;
import me.ixnobex.sdk.common.CommonData;
import me.ixnobex.sdk.firmware.model.FirmwareUpdateRequest;
import me.ixnobex.sdk.gatt.model.GattConnectionRequest;
import me.ixnobex.sdk.logs.report.ReportHelper;
import me.ixnobex.sdk.logs.report.enums.FindMeType;
import me.ixnobex.sdk.logs.report.enums.ReportEventType;
import me.ixnobex.sdk.logs.sink.LogSink;
import me.ixnobex.sdk.pref.PrefKey;
import me.ixnobex.sdk.pref.Prefs;
import me.ixnobex.sdk.service.conf.settings.SettingsManager;
import me.ixnobex.sdk.service.conf.settings.interfaces.IBluetoothAutoManage;
import me.ixnobex.sdk.service.control.action.ServiceAction;
import me.ixnobex.sdk.service.find.model.BeaconToFind;
import me.ixnobex.sdk.synchronize.job.interfaces.IJob;
import me.ixnobex.sdk.util.FileUtils;
import me.ixnobex.sdk.util.Logger;

/**
 * Contains methods to start and stop IXNOBEX SDK service. Recommended
 * way is use {@link #start(Context context) } or  {@link #startInForegroundMode(Context context)}.
 */
public class IxnobexSdk {

    /**
     * Starts Ixnobex BLE core service in default app mode.
     *
     * @param context application context
     */
    public static void start(Context context) {
        // Sends DEFAULT_APP mode to the service. Like most calls here, it does nothing when
        // ServiceLauncher.isServiceAllowed is false, that is on an unsupported device or after the
        // LIBRARY_EXCEPTION flag was stored.
        ServiceLauncher.startDefaultAppService(context);
    }

    /**
     * Stops service.
     *
     * @param context application context
     */
    public static void stop(Context context) {
        // Stopping is a STOP mode delivered through startService, so a service that was not
        // running is created first to receive it.
        ServiceLauncher.stopService(context);
    }

    /**
     * Stops and starts service immediately.
     *
     * @param context application context
     */
    public static void restart(Context context) {
        ServiceLauncher.restartService(context);
    }

    /**
     * Asks the service to restart Bluetooth.
     *
     * @param context application context
     */
    public static void restartBluetooth(Context context) {

        // Travels as a ServiceAction extra, not as a ServiceMode, so it goes through the action
        // path of the service.
        ServiceLauncher.sendServiceAction(context, ServiceAction.RESTART_BLUETOOTH);
    }

    /**
     * Stops service permanently. Works only while the service is running.
     *
     * @param context application context
     * @see #start(Context context)
     */
    public static void stopPermanently(Context context) {
        // Guarded by IxnobexSdkService.isRunning rather than isServiceAllowed; when the flag is
        // false only a warning is logged.
        ServiceLauncher.stopServicePermanently(context);
    }

    /**
     * Sets automatic Bluetooth on or off during service lifecycle.
     *
     * @param context application context
     * @param on      should Bluetooth auto management be on?
     */
    public static void setBluetoothAutoManagement(Context context, boolean on) {
        SettingsManager.setBluetoothAutoManagement(context, on);
    }

    /**
     * Callbacks related to Bluetooth auto management
     *
     * @param listener Bluetooth auto management listener
     */
    public static void setBluetoothAutoManageListener(final IBluetoothAutoManage listener) {
        SettingsManager.setBluetoothAutoManager(listener);
    }

    /**
     * When You set LogListener, SDK will be sending logs to it.
     *
     * @param listener log listener
     */
    public static void setExternalLogListener(final LogSink listener) {
        Logger.setLogSink(listener);
    }

    /**
     * Sends logout action to the service.
     *
     * @param context application context
     */
    public static void logout(Context context) {
        ServiceLauncher.logout(context);
    }

    /**
     * Turns debug mode on or off.
     *
     * @param debugOn true to enable debug mode
     */
    public static void debug(boolean debugOn) {
        BeaconSettings.setDebugMode(debugOn);
    }

    /**
     * Starts service with foreground mode
     *
     * @param context application context
     */
    public static void startInForegroundMode(Context context) {
        // NOTI_ONE is one of the modes ServiceMode.isModifiable reports as not modifiable.
        ServiceLauncher.startNotiOneMode(context);
    }

    /**
     * Can start internal service library. Use this method to check
     * if You can start library in Your app.
     *
     * @param context application context
     * @return true is library can start.
     */
    public static boolean canStartWithApp(Context context) {
        // A missing key counts as not enabled, so this stays false until the flag has been stored
        // as true. onRequirementNotMet in the service stores false.
        return Prefs.getPrefs(context).hasKey(PrefKey.IS_LIBRARY_ENABLED)
                && Prefs.getPrefs(context).getBoolean(PrefKey.IS_LIBRARY_ENABLED);
    }

    /**
     * Use to make sure that SDK is in Beta Mode.
     *
     * @param isBeta ignored, beta mode is always turned on
     */
    public static void setBetaVersion(boolean isBeta) {
        BeaconSettings.setBetaVersion(true);
    }

    /**
     * Sets SD logging
     */
    public static void setSdLog(boolean isLogging) {
        BeaconSettings.setCollectEnabled(isLogging);
    }

    /**
     * Delete SD logs
     */
    public static void deleteLogsOnSdCard() {
        FileUtils.deleteLogFiles();
    }

    /**
     * Allows to save extra log file on sdcard
     *
     * @param fileName file name
     * @param fileData file content
     */
    public static void saveFileWithLog(String fileName, String fileData) {
        FileUtils.saveLogToFile(fileName, fileData);
    }

    /**
     * Beacon firmware version
     *
     * @param context application context
     * @return stored beacon firmware version
     */
    public static int getActualNotiOneFirmwareVersion(Context context) {
        // Returns only the value last stored by setActualNotiOneFirmwareVersion; no beacon is
        // queried.
        return Prefs.getPrefs(context).getInt(PrefKey.FIRMWARE_VERSION);
    }

    /**
     * Stores beacon firmware version
     *
     * @param context application context
     * @param version beacon firmware version
     */
    public static void setActualNotiOneFirmwareVersion(Context context, int version) {
        Prefs.getPrefs(context).putInt(PrefKey.FIRMWARE_VERSION, version);
    }

    /**
     * When You have some job during synchronize then it can be added.
     * It replaces the previously added job.
     * <p>
     * {@link IJob there are defined methods for it}.
     *
     * @param job job
     */
    public static void addExternalSynchronizeJob(IJob job) {
        // Only one external job is kept. A null job is stored as a single null entry.
        ServiceLauncher.setExternalSynchronizeJob(job);
    }

    /**
     * Enables Europe mode.
     *
     * @param context application context
     */
    public static void setEuropeMode(Context context) {
        // One-way: nothing in this class turns Europe mode off again.
        SettingsManager.setEuropeMode(context, true);
    }

    /**
     * Starts mode when SDK can find one device.
     *
     * @param context context
     */
    public static void startInFindDeviceMode(Context context) {
        // While FIND_DEVICE is active, ServiceMode.canReplace accepts only FORCE_CHANGE in its
        // place.
        ServiceLauncher.startFindDeviceMode(context);
    }

    /**
     * Stops {@link #startInFindDeviceMode(Context)}
     * Use when need to cancel this mode.
     *
     * @param context context
     */
    public static void stopFindDeviceMode(Context context) {
        // Sends FORCE_CHANGE, the same mode as stopPairMode, so it also ends pairing mode.
        ServiceLauncher.stopFindDeviceMode(context);
    }

    /**
     * Starts searching for all exists Ixnobex beacons.
     *
     * @param context        application context
     * @param requestUpgrade request params
     */
    public static void searchBeaconsForUpdate(Context context, FirmwareUpdateRequest requestUpgrade) {
        // The request is put into the intent as an extra, so it must be a type Intent.putExtra
        // accepts.
        ServiceLauncher.searchBeaconsForUpdate(context, requestUpgrade);
    }

    /**
     * Updates all Ixnobex beacons around
     *
     * @param context        application context
     * @param requestUpgrade request params
     */
    public static void updateBeacons(Context context, FirmwareUpdateRequest requestUpgrade) {
        ServiceLauncher.updateBeacons(context, requestUpgrade);
    }

    /**
     * Stops searching for Ixnobex beacon
     *
     * @param context application context
     */
    public static void stopSearchBeacons(Context context) {
        ServiceLauncher.stopSearchBeacons(context);
    }

    /**
     * Gets state of battery saving mode
     *
     * @param context application context
     * @return true if is battery saving mode on,
     * otherwise false
     */
    public static boolean isBatterySavingModeOn(Context context) {
        return SettingsManager.isBatterySavingModeOn(context);
    }

    /**
     * Gets state of bluetooth automanagement mode
     *
     * @param context application context
     * @return true if is bluetooth auto managemant on,
     * otherwise false
     */
    public static boolean isBluetoothAutoManagementOn(Context context) {
        return SettingsManager.isBluetoothAutoManagementOn(context);
    }

    /**
     * Sets state of battery saving mode
     *
     * @param context application context
     * @param on      true to turn battery saving mode on
     */
    public static void setBatterySavingModeOn(Context context, boolean on) {
        SettingsManager.setBatterySavingMode(context, on);
    }

    /**
     * Sets state of bluetooth auto management mode
     *
     * @param context application context
     * @param on      true bluetooth is on automatically
     */
    public static void setBluetoothAutoManagementOn(Context context, boolean on) {
        // Same call as setBluetoothAutoManagement.
        SettingsManager.setBluetoothAutoManagement(context, on);
    }

    /**
     * Library can turn on service in foreground mode.
     *
     * @param context application context
     * @return true when library turns on foreground mode
     */
    public static boolean isStartingForegroundServiceEnabled(Context context) {
        return SettingsManager.isStartingForegroundServiceEnabled(context);
    }

    /**
     * Sets whether library turns on foreground mode.
     *
     * @param context context
     * @param on      turn on or off?
     */
    public static void setStartingForegroundService(Context context, boolean on) {
        SettingsManager.setStartingForegroundService(context, on);
    }

    /**
     * BROADCAST_PAIRING yields only to FORCE_CHANGE, which stopPairMode sends.
     */
    public static void startPairMode(Context context) {
        ServiceLauncher.startPairMode(context);
    }

    public static void stopPairMode(Context context) {
        ServiceLauncher.stopPairMode(context);
    }

    public static void stopUpdateFirmware(Context context) {
        ServiceLauncher.stopUpdateFirmware(context);
    }

    public static void continueUpdateFirmware(Context context) {
        ServiceLauncher.continueUpdateFirmware(context);
    }

    public static void clearPreferences(Context baseContext) {
        // The cleared store also holds the keys read by canStartWithApp and isServiceAllowed, so
        // clearing it can change whether the service may start.
        Prefs.getPrefs(baseContext).clear();
    }


    public static void reportDataCollectEnable(Context context, boolean enable) {
        // This is a process-wide static. The service's onCreate overwrites it from the lifecycle
        // log config, so a value set before a service start does not outlast that start. The
        // context is not used.
        CommonData.REPORT_COLLECT_ENABLED = enable;
    }

    /**
     * Reports app start event
     */
    public static void reportAppStart(Context context) {
        ReportHelper.getInstance(context).putEvent(ReportEventType.APP_START_TIME);
    }

    public static void reportFindMeActions(Context context, FindMeType type, String... firstEvent) {
        // firstEvent may be empty and is passed on unchanged.
        ReportHelper.getInstance(context).putFindMeEvent(type, firstEvent);
    }

    public static void findDeviceRequest(Context context, BeaconToFind beaconToFind) {
        // The beacon travels under BeaconToFind.EXTRA together with the FIND_BEACON_REQUEST
        // action.
        ServiceLauncher.findDeviceRequest(context, beaconToFind);
    }

    public static void findDeviceCancelRequest(Context context, BeaconToFind beaconToFind) {
        ServiceLauncher.findDeviceCancelRequest(context, beaconToFind);
    }

    public static void connectGatt(Context context, GattConnectionRequest request) {
        ServiceLauncher.connectGatt(context, request);
    }
}
