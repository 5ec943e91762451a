/*
 * Records daily service statistics in StatsDatabase. onCreate publishes the app context, stamps
 * the report time and date into shared statics, opens the database and makes a first work-time
 * report. onDestroy resets those statics to -1 and releases the database. Each activityListener
 * callback first wipes the stats if the date has changed, then either adds throttled work time or
 * bumps a per-mode start counter.
 */
package me.ixnobex.sdk.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import java.util.concurrent.TimeUnit;

import me.ixnobex.sdk.stats.ServiceEventListener;
import me.ixnobex.sdk.stats.StatsDatabase;
import me.ixnobex.sdk.util.DateUtil;
import me.ixnobex.sdk.util.Logger;

public class CommonService extends Service {


    /**
     * Application context published statically in onCreate; it is null until the service is first
     * created.
     */
    public static Context appContext;



    private StatsDatabase statsManager;
    /**
     * Wall-clock millis of the last work-time report; -1 while the service is not running.
     */
    public static long lastReportTime = -1;
    public static long lastCheckDate = -1;

    @Override
    public void onCreate() {
        appContext = getApplicationContext();
        super.onCreate();

        lastReportTime = System.currentTimeMillis();
        lastCheckDate = DateUtil.getCurrentDate();

        statsManager = StatsDatabase.getInstance(getApplicationContext());

        // lastUpdateTime is still 0, so the throttle passes, and workTime is near zero because
        // lastReportTime was just set.
        activityListener.onWorkTimeUpdated();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        lastReportTime = -1;
        lastCheckDate = -1;

        StatsDatabase.uninit();
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        Logger.log("CommonService - onTaskRemoved");
    }

    protected ServiceEventListener activityListener = new ServiceEventListener() {

        private final long updateInterval = TimeUnit.MINUTES.toMillis(1);
        private long lastUpdateTime;

        @Override
        public void onWorkTimeUpdated() {
            try {
                checkDate();

                // Calls within one minute of the last report only check the date. Example: with a
                // report at 10:00:00, a call at 10:00:40 returns, and a call at 10:01:05 adds
                // 65000 ms.
                if (System.currentTimeMillis() - lastUpdateTime < updateInterval) {
                    return;
                }

                Logger.log("CommonService onActivity");

                lastUpdateTime = System.currentTimeMillis();

                long workTime = System.currentTimeMillis() - lastReportTime;
                lastReportTime = System.currentTimeMillis();

                statsManager.addServiceWorkTime(workTime);
            } catch (NullPointerException e) {
                Logger.logException(e);
            }
        }

        @Override
        public void onServiceModeChanged(ServiceMode serviceMode) {
            try {
                checkDate();

                // DEFAULT_APP and NOTI_ONE share one counter; unlisted modes count nothing.
                switch (serviceMode) {
                    case DEFAULT:
                        Logger.log("CommonService DEFAULT");
                        statsManager.incrementAutoStartCount();
                        break;
                    case DEFAULT_APP:
                        Logger.log("CommonService DEFAULT_APP");
                        statsManager.incrementAppLibStartCount();
                        break;
                    case NOTI_ONE:
                        Logger.log("CommonService NOTI_ONE");
                        statsManager.incrementAppLibStartCount();
                        break;
                    case DEFAULT_APP_BLUETOOTH:
                        Logger.log("CommonService DEFAULT_APP_BLUETOOTH");
                        statsManager.incrementBluetoothStartCount();
                        break;
                }
            } catch (NullPointerException e) {
                Logger.logException(e);
            }
        }

        // lastReportTime restarts at now, so time from the previous day is not added to the new
        // day's totals.
        private void checkDate() {
            if (CommonService.lastCheckDate != DateUtil.getCurrentDate()) {
                Logger.log("CommonService checkDate - date changed clear stats");
                CommonService.lastCheckDate = DateUtil.getCurrentDate();
                lastReportTime = System.currentTimeMillis();
                statsManager.clearStats();
            }
        }

    };

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null refuses binding; the service runs only when started.
        return null;
    }
}
