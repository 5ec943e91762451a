package me.ixnobex.sdk.service.control.monitoring;

import android.app.Service;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;
import android.support.annotation.RequiresApi;

import me.ixnobex.sdk.lifecycle.LifecycleLogManager;
import me.ixnobex.sdk.service.ServiceLauncher;
import me.ixnobex.sdk.service.control.action.ServiceAction;
import me.ixnobex.sdk.util.Logger;

/**
 * Job-based counterpart of CheckServiceReceiver for API 21 and above.
 */
@RequiresApi(api = 21)
public class MonitorJobService extends JobService {

    private static final String TAG = "MonitorJobService";

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.logInfo("MonitorJobService Service created");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.logInfo("MonitorJobService Service destroyed");
    }


    @Override
    public int onStartCommand(final Intent intent, final int flags, final int startId) {
        // do not recreate service after kill
        return Service.START_NOT_STICKY;
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        Logger.logInfo("MonitorJobService on start job: " + params.getJobId());

        Logger.log("MonitorJobService CheckServiceSystem - onStartJob repeating ");
        Logger.logToFile("CheckJob.txt", "MonitorJobService CheckServiceSystem - onStartJob");

        // When the service is not allowed, this cancels the check alarm and all jobs.
        if (!ServiceLauncher.isServiceAllowed(this)) {
            ServiceMonitor.stopMonitoring(this);
        } else {
            // A stale check-in sends the check broadcast, and that receiver also decides whether
            // to save the checking message.
            if (ServiceMonitor.shouldStartService()) {
                Logger.log("MonitorJobService CheckServiceSystem - onStartJob - send restart broadcast ");
                Logger.logToFile("CheckJob.txt", "MonitorJobService CheckServiceSystem - onStartJob - send restart broadcast \"");
                ServiceLauncher.sendCheckServiceBroadcast(this);

            } else if (LifecycleLogManager.shouldSaveCheckingMessage()) {
                ServiceLauncher.sendServiceAction(this, ServiceAction.SAVE_CHECKING_MESSAGE);
            }
        }


        // All work is done synchronously, so the job is finished on return and jobFinished is
        // never needed.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        Logger.logInfo("MonitorJobService on stop job: " + params.getJobId());
        // Returning false asks the scheduler not to retry this interrupted run.
        return false;
    }

}
