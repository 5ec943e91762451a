/*
 * Collects diagnostic data into a text report and forwards events to ReportDatabase, but only when
 * the collect flag from CommonData is set; otherwise every public method does nothing or returns
 * an empty string. Per-type counters live in a BaseReport loaded at construction, are replaced
 * through update when UpdateType.canUpdate allows, and are written back at most once a minute.
 */
package me.ixnobex.sdk.logs.report.model;

import android.content.Context;
import android.location.LocationManager;
import android.os.Build;
import android.os.PowerManager;
import android.telephony.TelephonyManager;

import java.util.List;
import java.util.concurrent.TimeUnit;

import me.ixnobex.sdk.common.CommonData;
import me.ixnobex.sdk.logs.report.db.ReportDatabase;
import me.ixnobex.sdk.logs.report.enums.FindMeType;
import me.ixnobex.sdk.logs.report.enums.PairingEventType;
import me.ixnobex.sdk.logs.report.enums.ReportEventType;
import me.ixnobex.sdk.logs.report.enums.UpdateType;
import me.ixnobex.sdk.logs.report.model.base.BaseNotionesInfo;
import me.ixnobex.sdk.logs.report.model.base.BaseReport;
import me.ixnobex.sdk.state.monitor.BatteryStateManager;
import me.ixnobex.sdk.stats.StatsDatabase;
import me.ixnobex.sdk.pref.PrefKey;
import me.ixnobex.sdk.pref.Prefs;
import me.ixnobex.sdk.util.BluetoothUtil;

public class ReportLogger {
    /**
     * Fixed at construction; when false, reportStorage, serviceStatistics and report stay null,
     * which is why each public method checks it first.
     */
    private boolean collectEnabled = CommonData.REPORT_COLLECT_ENABLED;

    private Context context;
    private ReportDatabase reportStorage;
    private StatsDatabase serviceStatistics;
    private static final long SAVE_INTERVAL_MS = TimeUnit.MINUTES.toMillis(1);

    /**
     * Starts at zero, so the first accepted update saves at once, since the current time far
     * exceeds the one-minute interval.
     */
    private long lastSaveTime;
    private BaseReport report;

    public ReportLogger(Context context){
        this.context = context;
        if(collectEnabled) {
            this.reportStorage = ReportDatabase.getInstance(context);
            this.serviceStatistics = StatsDatabase.getInstance(context);

            init();
        }
    }

    private void init() {
        report = reportStorage.getBaseReport();
    }

    private void saveIfDue() {
        // Throttles writes: after a save at time t, updates up to t plus 60 s stay in memory and
        // are written by the first accepted update after that; no other method here saves them.
        if (System.currentTimeMillis() - lastSaveTime > SAVE_INTERVAL_MS) {
            lastSaveTime = System.currentTimeMillis();
            report.saveTo(reportStorage);
        }
    }

    private boolean isPowerSaveMode() {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // The SDK check short-circuits first, so PowerManager.isPowerSaveMode, which exists from
        // Lollipop on, is not called on older devices.
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && pm.isPowerSaveMode());
    }

    private String buildBasicInfo() {
        String basicInfo = "";
        if (!collectEnabled) return basicInfo;
        // The lookups happen outside the try; inside it, a denied device-id permission or a null
        // Bluetooth adapter throws and ends the list early.
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        basicInfo = "-------------PODSTAWOWE----------------\n ";
        try {
            // each line is appended as soon as it is read, so a failure keeps the lines before it
            basicInfo += "IMEI " + telephonyManager.getDeviceId();
            basicInfo += "\npoziom baterii " + BatteryStateManager.getLevel();
            basicInfo += "\npodł. pod ładowarke " + BatteryStateManager.isCharging();
            basicInfo += "\nlokalizacja włączona " + manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            basicInfo += "\nlokalizacja z BTS " + manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            basicInfo += "\nbluetooth włączony " + BluetoothUtil.getBluetoothAdapter(context).isEnabled();
            basicInfo += "\nautozarządzanie BT " + Prefs.getInstance(context).get(PrefKey.BLUETOOTH_AUTO_MANAGING);
            basicInfo += "\noszcz. energii ustawienia " + Prefs.getInstance(context).get(PrefKey.BATTERY_SAVING_MODE);
            basicInfo += "\noszcz. energii android (dla android w wersji 5.0 wzwyż) " + isPowerSaveMode();
        }catch (Exception e){
            // report what was collected so far
        }
        return basicInfo;
    }

    public String getFullReport() {
        String fullReource = "";
        if (!collectEnabled) return fullReource;

        // Sections follow a fixed order, each under its own header; the statistics section prints
        // a semicolon-separated header and then one line per stored entry.
        fullReource += buildBasicInfo();


        fullReource += "\n---------------PODSTAWOWE SKANER i URZADZENIA---------------\n";
        fullReource += report.getSummary();

        fullReource += "\n---------------PAROWANIE---------------\n";
        fullReource += reportStorage.getPairEvents();

        fullReource += "\n---------------TRYB ZNAJDŹ---------------\n";
        fullReource += reportStorage.getFindMeEvents();

        fullReource += "\n---------------ZDARZENIA---------------\n";
        fullReource += reportStorage.getEvents();

        fullReource += "\n---------------STATYSTYKI Z DZIALANIA BIBLIOTEKI---------------\n";
        fullReource += "Dzień;Wersja biblioteki;Czas działania;Starty przez aplikację/użytkownika;Starty przez mechanizmy biblioteki;Starty przez uruchomienie bluetooth\n";
        for (String entry : serviceStatistics.getAllStats()) fullReource += entry + "\n";
        fullReource += "średni czas działania usługi [ms/dzień]: " + serviceStatistics.getAverageServiceWorkTime();

        return fullReource;
    }

    public void update(UpdateType type, BaseNotionesInfo info) {
        if(collectEnabled) {
            // Count types are replaced only when the count changed, other types whenever the new
            // info is non-null; a null info never replaces anything.
            if (type.canUpdate(report.getInfo(type), info)) {
                report.put(type, info);
                // A save is attempted only after an accepted change, so rejected updates never
                // trigger a write.
                saveIfDue();
            }
        }
    }

    /**
     * Events go straight to the database with no throttling, unlike update.
     */
    public void putPairEvent(PairingEventType type, List<String> data) {
        if(collectEnabled) {
            reportStorage.savePairEvent(type, data);
        }
    }

    public void putEvent(ReportEventType type, List<String> data) {
        if(collectEnabled) {
            reportStorage.putEvent(type, data);
        }
    }

    public void putFindMeEvent(FindMeType type, String[] data) {
        if(collectEnabled) {
            reportStorage.putFindMeEvent(type, data);
        }
    }
}
