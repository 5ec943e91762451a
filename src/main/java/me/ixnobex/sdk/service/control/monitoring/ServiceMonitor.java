package me.ixnobex.sdk.service.control.monitoring;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;
import android.text.format.DateUtils;

import me.ixnobex.sdk.service.ServiceLauncher;
import me.ixnobex.sdk.service.conf.config.ConfigStore;
import me.ixnobex.sdk.util.Logger;

/**
 * Static watchdog state: the service checks in regularly, and alarms or jobs restart it once the
 * last check-in is older than staleThresholdMs.
 */
public class ServiceMonitor {

    /**
     * Defaults hold until init copies the configured intervals; staleThresholdMs is never
     * reconfigured.
     */
    private static long checkIntervalMs = 5 * DateUtils.MINUTE_IN_MILLIS;
    private static long restartIntervalMs = 30 * DateUtils.MINUTE_IN_MILLIS;
    public static long monitoringIntervalMs = 30 * DateUtils.MINUTE_IN_MILLIS;
    private static long staleThresholdMs = 15 * DateUtils.MINUTE_IN_MILLIS;
    /**
     * 0 means no check-in yet, so the first shouldStartService returns true.
     */
    private static long lastCheckInMillis = 0;

    /**
     * From API 21 the periodic job does the checking, and below 19 setRepeating already repeats,
     * so only 19 and 20 need re-arming.
     */
    protected static void startLegacyCheckAlarm(Context context) {
        // work only  for older android os
        if (Build.VERSION.SDK_INT >= 19 && Build.VERSION.SDK_INT < 21) {
            startCheckAlarm(context);
        }
    }

    public static void init() {
        checkIntervalMs = ConfigStore.getBasicLibraryConfig().getOtherSettings().checkServiceTime;
        restartIntervalMs = ConfigStore.getBasicLibraryConfig().getOtherSettings().startServiceAfterBatteryDrain;
        monitoringIntervalMs = ConfigStore.getBasicLibraryConfig().getOtherSettings().startServiceAfterLowMemory;
    }

    public static void startCheckAlarm(Context context) {
        // Scheduling counts as a check-in, so the first check after it is not treated as stale.
        lastCheckInMillis = System.currentTimeMillis();
        Intent intent = new Intent(context, CheckServiceReceiver.class);
        // The request code must match stopMonitoring's so that cancel finds this alarm.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 66600666, intent, 0);

        scheduleAlarm(context, pendingIntent, checkIntervalMs, true);
    }

    private static void scheduleAlarm(Context context, PendingIntent pendingIntent, long intervalMs, boolean isCheck) {
        Logger.log("CheckServiceSystem - startMonitoring - ");

        if (!ServiceLauncher.isServiceAllowed(context)) {
            stopMonitoring(context);
            return;
        }

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // setExact and setExactAndAllowWhileIdle fire once; only before API 19 does the check
        // alarm repeat by itself.
        if (Build.VERSION.SDK_INT >= 23) {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + intervalMs, pendingIntent);
        } else if (Build.VERSION.SDK_INT >= 19) {
            alarmManager.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + intervalMs, pendingIntent);
        } else {
            if (isCheck) {
                alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + intervalMs, intervalMs, pendingIntent);
            } else {
                alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + intervalMs, pendingIntent);
            }
        }

        // Replaces any pending job, check or restart, with a single job of id 1.
        if (Build.VERSION.SDK_INT >= 21) {
            JobSchedulerHelper.cancelAllJobs(context);
            JobSchedulerHelper.scheduleCheckServiceJob(context, intervalMs, isCheck);
        }
    }

    public static void stopMonitoring(Context context) {
        Logger.log("CheckServiceSystem - stopMonitoring - ");

        Intent intent = new Intent(context, CheckServiceReceiver.class);
        // Same receiver and request code as startCheckAlarm, so this cancels that alarm.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 66600666, intent, 0);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);

        if (Build.VERSION.SDK_INT >= 21) {
            JobSchedulerHelper.cancelAllJobs(context);
        }
    }

    public static void checkIn() {
        Logger.log("CheckServiceSystem - checkIn - ");
        lastCheckInMillis = System.currentTimeMillis();
    }

    public static boolean shouldStartService() {
        // Example: a check-in 16 minutes ago gives 960000 ms, above the 900000 ms threshold, so a
        // restart is due.
        long timeDiff = System.currentTimeMillis() - lastCheckInMillis;

        Logger.log("CheckServiceSystem - shouldStartService - last check in " + timeDiff + " ago");

        // if last check in process was longer ago than staleThresholdMs
        return timeDiff > staleThresholdMs;
    }

    public static void startRestartAlarm(Context context) {
        scheduleRestartAlarm(context, restartIntervalMs);
    }

    public static void scheduleRestartAlarm(Context context, long interval) {
        // Zeroing makes the next staleness check true, so an old check-in cannot suppress the
        // restart.
        lastCheckInMillis = 0;
        Intent intent = new Intent(context, RestartServiceReceiver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 66666600, intent, 0);

        scheduleAlarm(context, pendingIntent, interval, false);
    }

}
