/*
 * Android service that hosts the SDK's scanning and control objects and runs every command sent to
 * it as a start intent by ServiceLauncher. onCreate sets the static isRunning flag and, only when
 * ServiceLauncher.isServiceAllowed passes, builds the config manager, AltBeacon settings, settings
 * listener, lifecycle log manager, SdkManager and ServiceController in that order. onStartCommand
 * passes each intent to the controller, and onDestroy uninitialises the controller and config
 * manager. When SdkManager reports an unmet requirement, the service turns off the library flag
 * and stops itself.
 */
package me.ixnobex.sdk.service;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.support.annotation.RequiresApi;
import android.widget.Toast;

import me.ixnobex.sdk.SdkManager;
import me.ixnobex.sdk.beacon.BeaconSettings;
import me.ixnobex.sdk.common.CommonData;
import me.ixnobex.sdk.lifecycle.LifecycleLogManager;
import me.ixnobex.sdk.logs.report.ReportHelper;
import me.ixnobex.sdk.logs.report.enums.ReportEventType;
import me.ixnobex.sdk.pref.PrefKey;
import me.ixnobex.sdk.pref.Prefs;
import me.ixnobex.sdk.service.conf.config.ConfigManager;
import me.ixnobex.sdk.service.conf.config.ConfigStore;
import me.ixnobex.sdk.service.conf.provider.RemoteConfigurationProvider;
import me.ixnobex.sdk.service.conf.settings.SettingsChangeListener;
import me.ixnobex.sdk.service.control.ServiceController;
import me.ixnobex.sdk.util.DeviceInfo;
import me.ixnobex.sdk.util.LocationUtil;
import me.ixnobex.sdk.util.Logger;

import org.altbeacon.beacon.conf.AltBeaconConf;
import org.altbeacon.beacon.conf.IAltbeaconConfCallback;

/**
 * Main SDK service. It is started and controlled through {@link ServiceLauncher}.
 */
public class IxnobexSdkService extends CommonService implements SdkManager.RequirementListener {


    /**
     * Set true at the very start of onCreate, even when the allowance check then returns early,
     * and false in onDestroy. ServiceLauncher.stopServicePermanently reads it to decide whether to
     * send its intent, and it reflects only this process.
     */
    public static boolean isRunning = false;
    public static boolean isLimitedVersion = false;
    /**
     * Bound clients get this plain Binder; all commands arrive as onStartCommand intents instead.
     */
    private final Binder binder = new Binder();
    /**
     * These managers stay null when onCreate returns early, which is why onDestroy's disallowed
     * branch and onTrimMemory check them for null.
     */
    private SdkManager scannerManager;
    private LifecycleLogManager networkManager;
    private SettingsChangeListener settingsManager;
    private ServiceController controlManager;
    private ConfigManager confManager;

    public IxnobexSdkService() {
    }


    @Override
    @RequiresApi(api = 18)
    public void onCreate() {
        super.onCreate();
        IxnobexSdkService.isRunning = true;
        isLimitedVersion = Prefs.getPrefs(getApplicationContext()).getBoolean(PrefKey.LIMITED_VERSION);

        // Returning here leaves every manager null; onStartCommand repeats the same check and
        // stops the service before it touches controlManager.
        if (!ServiceLauncher.isServiceAllowed(getApplicationContext())) {
            Logger.warn("IxnobexSdkManager - onCreate() - forced stopping");
            return;
        }

        DeviceInfo.getInstance().init(getApplicationContext());

        confManager = new ConfigManager(this, new RemoteConfigurationProvider(this));
        // Runs before the ConfigStore reads below, for the HTC scan flag and the report-stats
        // setting.
        confManager.init();

        AltBeaconConf.setCanStartAndStopIfHtcDevice(ConfigStore.getBasicLibraryConfig().getOtherSettings().enableScanIfHtc);
        // The AltBeacon library asks for a stop through ServiceLauncher.stopService, which sends a
        // STOP mode intent back to this service rather than calling stopSelf.
        AltBeaconConf.setListener(new IAltbeaconConfCallback() {
            @Override
            public void stopService() {
                ServiceLauncher.stopService(getApplicationContext());
            }
        });
        settingsManager = new SettingsChangeListener(this);

        networkManager = new LifecycleLogManager(this);
        //network manager must be before controlManager


        scannerManager = new SdkManager(getApplicationContext(), this, networkManager, activityListener);
        controlManager = new ServiceController(this, scannerManager, networkManager, settingsManager, activityListener);
        controlManager.init();

        // Overwrites any value set earlier through IxnobexSdk.reportDataCollectEnable.
        CommonData.REPORT_COLLECT_ENABLED = ConfigStore.getLifecycleLogConfig().getReportStats();
        // Records the start event together with the current location status and the granted
        // permissions.
        ReportHelper.getInstance(getApplicationContext()).putEvent(ReportEventType.SERVICE_START_TIME, "Location on: " + LocationUtil.getLocationStatus(getApplicationContext()) + ", " + ReportHelper.getGrantedPermissions(getApplicationContext()));
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The preference is read again on every start, so a LIBRARY_EXCEPTION set after creation
        // stops the service here.
        if (!ServiceLauncher.isServiceAllowed(getApplicationContext())) {
            Logger.warn("IxnobexSdkManager - onStartCommand() - forced stopping");
            stopSelf();
            return START_NOT_STICKY;
        }

        // Because of START_STICKY, Android may restart the service with a null intent, and that
        // intent is passed on unchanged.
        controlManager.handleIntent(intent);

        // Foreground mode is requested only when the package name contains "me.ixnobex" and the
        // FOREGROUD_SERVICE preference is true.
        if (getApplicationContext().getPackageName().contains("me.ixnobex") && Prefs.getPrefs(getApplicationContext()).getBoolean(PrefKey.FOREGROUD_SERVICE)) {
            controlManager.startForegroundService();
        }

        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Cleared before the allowance check, so stopServicePermanently sees false even when
        // teardown takes the early branch.
        IxnobexSdkService.isRunning = false;

        if (!ServiceLauncher.isServiceAllowed(getApplicationContext())) {
            Logger.warn("IxnobexSdkManager - uninit() - forced stopping");
            if (controlManager != null) {
                controlManager.uninit();
            }
            if (confManager != null) {
                confManager.uninit();
            }
            return;
        }


        // If controlManager.uninit throws the caught NullPointerException, confManager.uninit is
        // skipped, and the toast and stop event still run.
        try {
            controlManager.uninit();
            confManager.uninit();

        } catch (NullPointerException e) {
            Logger.error(e);
        }

        if (BeaconSettings.isDebugMode()) {
            Toast.makeText(getApplicationContext(), "IxnobexSdkService - stopping", Toast.LENGTH_SHORT).show();
        }

        ReportHelper.getInstance(getApplicationContext()).putEvent(ReportEventType.SERVICE_STOP_TIME);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onRequirementNotMet() {
        // Writing IS_LIBRARY_ENABLED as false makes IxnobexSdk.canStartWithApp return false from
        // then on.
        controlManager.stopLibrary();
        Prefs.getPrefs(getApplicationContext()).putBoolean(PrefKey.IS_LIBRARY_ENABLED, false);
        stopSelf();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);

        // controlManager is null when onCreate returned before building the managers.
        if (this.controlManager != null) {
            controlManager.onTrimMemory(level);
        }
    }
}
