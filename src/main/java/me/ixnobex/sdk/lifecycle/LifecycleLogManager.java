/*
 * Collects device and app state into one LifecycleLog and stores it in LogDatabase as a serialized
 * protobuf-nano message. Once init has run with the lifecycle-log config enabled, EventBus
 * delivers sticky battery and screen events. These update the cached battery level, the charging
 * flag and a screen-off consumption record. sendLifecycleLog is called by setServiceMode, by a
 * qualifying screen-on event or from outside. It fills the log from those caches, the location
 * providers, power-save state and prefs, then inserts the bytes under a hash-based id.
 * lastSentTime is static, so both time checks measure from the latest send or construction of any
 * instance.
 */
package me.ixnobex.sdk.lifecycle;

import android.content.Context;
import android.location.LocationManager;
import android.os.Build;
import android.os.PowerManager;

import com.google.protobuf.nano.MessageNano;

import java.util.concurrent.TimeUnit;

import me.ixnobex.sdk.beacon.db.LogDatabase;
import me.ixnobex.sdk.scan.ScreenState;
import me.ixnobex.sdk.lifecycle.log.LifecycleLog;
import me.ixnobex.sdk.lifecycle.log.LifecycleParams;
import me.ixnobex.sdk.logs.battery.ScreenOffBatteryConsumption;
import me.ixnobex.sdk.model.TimedBytes;
import me.ixnobex.sdk.pref.PrefKey;
import me.ixnobex.sdk.pref.Prefs;
import me.ixnobex.sdk.service.ServiceMode;
import me.ixnobex.sdk.service.conf.config.ConfigStore;
import me.ixnobex.sdk.service.conf.settings.SettingsManager;
import me.ixnobex.sdk.state.model.BatteryState;
import me.ixnobex.sdk.state.model.ScreenStateEvent;
import me.ixnobex.sdk.util.BluetoothUtil;
import me.ixnobex.sdk.util.Logger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Manager do zapisywania stanu aplikacji oraz urzadzenia.
 */
public class LifecycleLogManager {

    private Context context;
    private EventBus bus;

    /**
     * Stays -1 until the first BatteryState event arrives, and is copied as is into both the log
     * and the screen-off record.
     */
    private int batteryLevel = -1;
    private boolean charging = false;
    /**
     * Reset to NOT_CHANGED after each stored log, so a new mode appears in the log sent right
     * after the change and NOT_CHANGED in later logs until setServiceMode runs again.
     */
    private ServiceMode serviceMode = ServiceMode.UNKNOWN;

    /**
     * Static, so all instances share it; the constructor and every enabled send overwrite it.
     */
    private static long lastSentTime = 0;
    private LifecycleLog lifecycleLog;
    private ScreenOffBatteryConsumption screenOffLog;
    private LogDatabase logStore;

    /**
     * Nothing is received from the bus until init registers this object, so the battery fields
     * keep their defaults until then.
     */
    public LifecycleLogManager(Context context) {
        this.context = context;
        this.logStore = LogDatabase.getInstance(context);
        lifecycleLog = new LifecycleLog();
        lastSentTime = System.currentTimeMillis();
        screenOffLog = new ScreenOffBatteryConsumption();
        bus = EventBus.getDefault();
    }

    /**
     * Counts accumulate in the same LifecycleLog across sends; no method of this class resets them
     * after a log is stored.
     */
    public void addAllCount(int allCount) {
        lifecycleLog.addAllCount(allCount);
    }

    public void addNotiCount(int notiCount) {
        lifecycleLog.addNotiCount(notiCount);
    }

    public void markScanActivity() {
        lifecycleLog.setLastScannerActivity(System.currentTimeMillis());
    }

    /**
     * The isRegistered guard is needed because EventBus throws when the same subscriber registers
     * twice. Sticky events already posted are delivered on registration, so the cached battery
     * state can be filled before the first send.
     */
    public void init() {
        if (ConfigStore.getLifecycleLogConfig().isEnabled()) {
            if (!bus.isRegistered(this)) {
                bus.register(this);
            }

            lifecycleLog.setStartFeature(System.currentTimeMillis());
        }
    }

    /**
     * Unregisters only while the config is enabled, so if the config is switched off after init,
     * the subscriber stays registered.
     */
    public void uninit() {
        if (ConfigStore.getLifecycleLogConfig().isEnabled()) {
            if (bus.isRegistered(this)) {
                bus.unregister(this);
            }
        }
    }

    /**
     * Battery and device fields are filled first, then service mode 1 or 0 from the scanning pref.
     * The screen-off record is attached only when complete.
     */
    private void refreshLogFields() {
        fillBatteryFields();
        fillStateInfo();
        if (Prefs.getInstance(context).getBoolean(PrefKey.SCANNING_ENABLE)) {
            lifecycleLog.setServiceMode(1);
        } else {
            lifecycleLog.setServiceMode(0);
        }

        if (screenOffLog.isComplete()) {
            logScreenOffConsumption();
        }
    }

    /**
     * The log keeps a reference to screenOffLog rather than a copy, and only when Bluetooth auto
     * management is on.
     */
    private void logScreenOffConsumption() {
        if (SettingsManager.isBluetoothAutoManagementOn(context)) {
            lifecycleLog.setBatteryConsumptionLog(screenOffLog);
            Logger.log("SdkLifecycleLogManager ScreenOffBatteryConsumption " + screenOffLog.toString());
        }
    }

    /**
     * When disabled it only writes a log line. The order matters: sampleTime is set before the
     * fields are refreshed, serialization comes after them, and clear runs last so the new
     * serviceMode is stored once. A NullPointerException anywhere in the send is logged and
     * swallowed, and clear is skipped.
     */
    public void sendLifecycleLog() {
        try {
            if (ConfigStore.getLifecycleLogConfig().isEnabled()) {
                Logger.log("SdkLifecycleLogManager send info");
                lastSentTime = System.currentTimeMillis();
                lifecycleLog.setSampleTime(lastSentTime);
                refreshLogFields();
                // The row timestamp is read after the refresh, so it can be a little later than
                // sampleTime.
                long timestamp = System.currentTimeMillis();
                byte[] locationBytes = MessageNano.toByteArray(lifecycleLog.toProto());
                if (locationBytes != null) {
                    if (logStore == null) {
                        try {
                            logStore = LogDatabase.getInstance(context);
                        } catch (Exception e) {
                            Logger.logException(e);
                        }
                    }
                    // The row id is LogDatabase's hash of the serialized bytes.
                    long uid = logStore.computeHash(locationBytes);
                    Logger.logToFile("BatteryStatsTest.txt", lifecycleLog.toString());
                    logStore.insert(new TimedBytes(timestamp, uid, locationBytes));
                }
                clear();
            } else {
                Logger.log("SdkLifecycleLogManager option disabled");
            }
        } catch (NullPointerException e) {
            Logger.logException(e);
        }
    }

    private void fillBatteryFields() {
        lifecycleLog.setBatteryLevel(batteryLevel);
        lifecycleLog.setCharging(charging);
    }

    /**
     * Both location flags stay false when the provider check throws SecurityException. Each send
     * builds a fresh LifecycleParams that replaces the previous one.
     */
    private void fillStateInfo() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean networkEnabled = false;
        boolean gpsEnabled = false;
        try {
            networkEnabled = manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            gpsEnabled = manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (SecurityException e) {
            Logger.logException(e);
        }

        LifecycleParams lifecycleParams = new LifecycleParams();
        lifecycleParams.setBluetoothEnabled(BluetoothUtil.isBluetoothEnabled(context));
        lifecycleParams.setNetworkEnabled(networkEnabled);
        lifecycleParams.setGpsEnabled(gpsEnabled);
        lifecycleParams.setServiceMode(serviceMode);
        lifecycleParams.setPowerSaveMode(isPowerSaveMode());
        lifecycleParams.setBatterySavingMode(Prefs.getInstance(context).getBoolean(PrefKey.BATTERY_SAVING_MODE));
        lifecycleParams.setBluetoothAutoManaging(Prefs.getInstance(context).getBoolean(PrefKey.BLUETOOTH_AUTO_MANAGING));
        lifecycleLog.setLifecycleParams(lifecycleParams);
    }

    /**
     * Below API 21 it returns false without calling isPowerSaveMode, which that API level
     * introduced.
     */
    private boolean isPowerSaveMode() {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return Build.VERSION.SDK_INT >= 21 && powerManager.isPowerSaveMode();
    }

    /**
     * True once 30 minutes (1,800,000 ms) have passed since lastSentTime. For example, a send 31
     * minutes ago gives 1,860,000 ms, so it returns true. It is static so it can be called without
     * an instance.
     */
    public static boolean shouldSaveCheckingMessage() {
        long time = System.currentTimeMillis() - lastSentTime;
        Logger.log("SdkLifecycleLogManager shouldSaveCheckingMessage last sended in: " + TimeUnit.MILLISECONDS.toMinutes(time) + " minutes");
        if (time >= TimeUnit.MINUTES.toMillis(30)) {
            Logger.log("SdkLifecycleLogManager shouldSaveCheckingMessage return true");
            return true;
        }
        Logger.log("SdkLifecycleLogManager shouldSaveCheckingMessage return false");
        return false;
    }

    /**
     * Same check with a 30-second (30,000 ms) threshold. The logged figure is in whole minutes, so
     * 45 s logs 0 minutes yet returns true.
     */
    private boolean shouldSaveCheckingMessageShort() {
        long time = System.currentTimeMillis() - lastSentTime;

        Logger.log("SdkLifecycleLogManager shouldSaveCheckingMessageShort last sended in: " + TimeUnit.MILLISECONDS.toMinutes(time) + " minutes");
        if (time >= TimeUnit.SECONDS.toMillis(30)) {
            Logger.log("SdkLifecycleLogManager shouldSaveCheckingMessageShort return true");
            return true;
        }
        Logger.log("SdkLifecycleLogManager shouldSaveCheckingMessageShort return false");
        return false;
    }

    /**
     * Sticky, so the last posted state arrives as soon as this object registers. The int cast
     * drops any fraction of the level.
     */
    @Subscribe(sticky = true)
    public void BatteryStateEventReceiver(BatteryState state) {
        if (state != null) {
            this.batteryLevel = (int) state.getLevel();
            this.charging = state.isCharging();
        }
    }

    /**
     * Runs only with Bluetooth auto management and the battery-stats config on. Screen-off records
     * the current batteryLevel as the off level, and screen-on records it as the on level. If the
     * record is complete, the device isn't charging and 30 s have passed since the last send, a
     * log is sent with the record attached. The record is cleared on every screen-on, whether or
     * not a send happened.
     */
    @Subscribe(sticky = true)
    public void ScreenStateEventReceiver(ScreenStateEvent state) {
        if (state != null) {
            if (SettingsManager.isBluetoothAutoManagementOn(context)) {
                if (state != null && ConfigStore.getLifecycleLogConfig().getBatteryStats()) {
                    if (state.getScreenState().equals(ScreenState.SCREEN_OFF)) {
                        screenOffLog.setLevelOff(batteryLevel);
                    } else if (state.getScreenState().equals(ScreenState.SCREEN_ON)) {
                        screenOffLog.setLevelOn(batteryLevel);
                        if (screenOffLog.isComplete()) {
                            if (shouldSaveCheckingMessageShort() && !charging) {
                                sendLifecycleLog();
                            }
                        }
                        screenOffLog.clear();
                    }
                }
            }
        }
    }

    /**
     * Every mode change triggers an immediate send, which then resets serviceMode to NOT_CHANGED.
     */
    public void setServiceMode(ServiceMode serviceMode) {
        this.serviceMode = serviceMode;
        sendLifecycleLog();
    }

    private void clear() {
        serviceMode = ServiceMode.NOT_CHANGED;
    }

}
