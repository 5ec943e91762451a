/*
 * Runs the job queue when the device starts charging. It then re-checks after a fixed interval and
 * runs the queue again for as long as charging continues or terminal mode is on. Battery updates
 * arrive as sticky EventBus events on the main thread, and a Handler on the creating thread's
 * looper drives the repeat check. A minimum gap between runs stops repeated plug-in events from
 * restarting the queue too often.
 */
package me.ixnobex.sdk.synchronize;

import android.content.Context;
import android.os.Handler;

import java.util.concurrent.TimeUnit;

import me.ixnobex.sdk.beacon.BeaconSettings;
import me.ixnobex.sdk.beacon.protocol.NetworkService;
import me.ixnobex.sdk.downloader.DownloaderService;
import me.ixnobex.sdk.state.StateListener;
import me.ixnobex.sdk.state.model.BatteryState;
import me.ixnobex.sdk.synchronize.job.JobQueue;
import me.ixnobex.sdk.util.Logger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SynchronizeManager implements StateListener {
    private BatteryState batteryState;
    /**
     * Static, so the terminal-mode change in the constructor affects every instance.
     */
    private static long syncIntervalMillis = TimeUnit.DAYS.toMillis(1);
    private static long minIntervalMillis = TimeUnit.MINUTES.toMillis(10);
    private long lastSyncTime;

    private Context context;
    private EventBus eventBus;
    private NetworkService dataSource;
    private DownloaderService downloader;
    private Handler handler;
    private JobQueue jobQueue;

    public SynchronizeManager(Context context, EventBus eventBus) {
        this.context = context;
        this.eventBus = eventBus;
        dataSource = new NetworkService();
        downloader = new DownloaderService(context);
        handler = new Handler();
        jobQueue = new JobQueue(context, dataSource, downloader);
        if (BeaconSettings.loadTerminalMode(context)) {
            // In terminal mode the scheduled delay becomes max(2, 10) = 10 minutes, because the
            // minimum interval wins.
            syncIntervalMillis = TimeUnit.MINUTES.toMillis(2);
        }
    }

    @Override
    public void init() {
        jobQueue.init();
        eventBus.register(this);
    }

    @Override
    public void uninit() {
        jobQueue.uninit();
        eventBus.unregister(this);
        handler.removeCallbacks(checkChargingTask);
        // Cleared so the sticky battery event on the next init can start the chain again.
        batteryState = null;
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onNewBatteryEvent(BatteryState batteryState) {
        // Works out to this: synchronise when the new state is charging and the previous one is
        // unknown or not charging. For example, null then charging starts a run, not charging then
        // charging starts one, and charging then charging does not.
        boolean isPluggedInPower = this.batteryState != null &&
                (this.batteryState.isCharging() || !batteryState.isCharging());
        if (!isPluggedInPower && batteryState.isCharging()) {
            startSynchronizing();
        }
        this.batteryState = batteryState;
    }

    private void startSynchronizing() {
        Logger.info("SynchronizeManager - startSynchronizing()");
        // lastSyncTime starts at 0, so on the first call the delta is the whole epoch time and
        // passes the check.
        long lastSyncDelta = System.currentTimeMillis() - lastSyncTime;
        if (lastSyncDelta < minIntervalMillis) {
            Logger.info("SynchronizeManager - wait " + TimeUnit.MILLISECONDS.toMinutes(minIntervalMillis - lastSyncDelta) + "to next synchronizing");
            return;
        }
        lastSyncTime = System.currentTimeMillis();
        jobQueue.start();
        handler.removeCallbacks(checkChargingTask);
        // Never sooner than the minimum interval, or the check would be dropped above and end
        // the chain.
        handler.postDelayed(checkChargingTask, Math.max(syncIntervalMillis, minIntervalMillis));
    }

    private Runnable checkChargingTask = new Runnable() {
        public void run() {
            Logger.info("SynchronizeManager - checkChargingTask()");
            // Reads the latest stored state; uninit removes this callback before clearing that
            // field.
            if (batteryState.isCharging() || BeaconSettings.loadTerminalMode(context)) {
                startSynchronizing();
            }
        }
    };



}
