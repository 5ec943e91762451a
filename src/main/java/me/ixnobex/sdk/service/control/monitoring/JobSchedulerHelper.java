package me.ixnobex.sdk.service.control.monitoring;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.support.annotation.RequiresApi;

import java.util.List;

import me.ixnobex.sdk.util.Logger;

public class JobSchedulerHelper {

    @RequiresApi(api = 21)
    private static void scheduleJob(JobInfo jobInfo, Context context) {
        // Schedule failures are logged and swallowed, leaving no job scheduled.
        try {
            Logger.log("JobScheduler - Scheduling job");
            JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
            jobScheduler.schedule(jobInfo);
        } catch (Exception exc) {
            Logger.logException(exc);
        }
    }

    @RequiresApi(api = 21)
    public static void cancelAllJobs(Context context) {
        Logger.log("JobScheduler - cancelAllJobs");
        JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        List<JobInfo> pendingJobs = jobScheduler.getAllPendingJobs();

        if (pendingJobs != null && pendingJobs.size() > 0) {
            for (JobInfo jobInfo : pendingJobs) {
                Logger.log("JobScheduler - pending job id " + jobInfo.getId());
            }
        }

        jobScheduler.cancelAll();

        pendingJobs = jobScheduler.getAllPendingJobs();

        if (pendingJobs != null && pendingJobs.size() > 0) {
            for (JobInfo jobInfo : pendingJobs) {
                Logger.log("JobScheduler - after remove pending job id " + jobInfo.getId());
            }
        }
    }


    @RequiresApi(api = 21)
    public static void scheduleCheckServiceJob(Context context, long timeMillis, boolean isCheck) {
        Logger.log("JobScheduler - scheduleCheckServiceJob");
        // A fixed id of 1 means each new schedule replaces the previous one.
        JobInfo.Builder builder = new JobInfo.Builder(1, new ComponentName(context, MonitorJobService.class));
        // Check jobs repeat every timeMillis; restart jobs run once after at least timeMillis.
        if (isCheck) {
            builder.setPeriodic(timeMillis);
        } else {
            builder.setMinimumLatency(timeMillis);
        }
        // NETWORK_TYPE_ANY makes the job wait until some network is connected.
        builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY);
        builder.setRequiresDeviceIdle(false);
        builder.setRequiresCharging(false);

        final JobInfo jobInfo = builder.build();
        scheduleJob(jobInfo, context);
    }

}
