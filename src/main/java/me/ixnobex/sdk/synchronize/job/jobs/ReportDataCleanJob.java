/*
 * Deletes old report events and old work-time stats synchronously, then signals completion. Unlike
 * the network jobs, start finishes its work before returning and registers no listener on a
 * sender.
 */
package me.ixnobex.sdk.synchronize.job.jobs;

import android.content.Context;

import me.ixnobex.sdk.downloader.DownloaderService;
import me.ixnobex.sdk.logs.report.db.ReportDatabase;
import me.ixnobex.sdk.stats.StatsDatabase;
import me.ixnobex.sdk.synchronize.job.interfaces.IJob;
import me.ixnobex.sdk.synchronize.job.interfaces.JobResultListener;
import me.ixnobex.sdk.util.Logger;

public class ReportDataCleanJob implements IJob {
    private ReportDatabase reportDatabase;
    private StatsDatabase workTimeStatsDatabase;
    private JobResultListener resultListener;

    public ReportDataCleanJob(Context context, JobResultListener resultListener) {
        this.resultListener = resultListener;
        this.reportDatabase = ReportDatabase.getInstance(context);
        this.workTimeStatsDatabase = StatsDatabase.getInstance(context);
    }

    @Override
    public void start() {
        int count;
        // deleteOldEvents reports how many events it removed, and that count is logged.
        count = reportDatabase.deleteOldEvents();

        Logger.info("IJob ReportDataCleanJob deleted " + count);

        workTimeStatsDatabase.deleteOldStats();

        Logger.info("IJob ReportDataCleanJob libraryWorkTimeStatsDataBase deleted " + count);

        resultListener.onJobFinished();
    }

    @Override
    public void init() {

    }

    @Override
    public void uninit() {

    }

    @Override
    public void setJobResultListener(JobResultListener resultListener) {
        // Unlike the other jobs here, this one lets the listener be replaced after construction;
        // start reports to whichever listener was set last.
        this.resultListener = resultListener;
    }

    @Override
    public void setDownloadService(DownloaderService downloadService) {

    }
}
