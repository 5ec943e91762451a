/*
 * Runs synchronisation jobs one after another: each job is started and signals completion through
 * the shared listener, which starts the next. The order is log sending, static UUID sync, remote
 * configuration, any externally supplied jobs, and report data cleanup last.
 */
package me.ixnobex.sdk.synchronize.job;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

import me.ixnobex.sdk.beacon.protocol.NetworkService;
import me.ixnobex.sdk.downloader.DownloaderService;
import me.ixnobex.sdk.service.ServiceLauncher;
import me.ixnobex.sdk.synchronize.job.interfaces.IJob;
import me.ixnobex.sdk.synchronize.job.interfaces.JobResultListener;
import me.ixnobex.sdk.synchronize.job.jobs.LifeCycleLogSenderJob;
import me.ixnobex.sdk.synchronize.job.jobs.RemoteConfigurationJob;
import me.ixnobex.sdk.synchronize.job.jobs.ReportDataCleanJob;
import me.ixnobex.sdk.synchronize.job.jobs.StaticUuidSynchronizeJob;

public class JobQueue {

    /**
     * Shared by every job; calling onJobFinished advances the iterator, so a job that never calls
     * it stalls the rest of the run.
     */
    private JobResultListener resultListener = new JobResultListener() {
        @Override
        public void onJobFinished() {
            runNextJob();
        }
    };

    private Iterator<IJob> iterator;
    private List<IJob> jobs;

    public JobQueue(Context context, NetworkService dataSource, DownloaderService downloader) {
        jobs = new ArrayList<IJob>();
        Collection<? extends IJob> extrenalJobs = ServiceLauncher.getExternalSynchronizeJobs();
        jobs.add(new LifeCycleLogSenderJob(context, resultListener, dataSource));
        jobs.add(new StaticUuidSynchronizeJob(context, resultListener, dataSource));
        jobs.add(new RemoteConfigurationJob(context, resultListener, downloader));

        // External jobs come from ServiceLauncher, so they receive the listener and downloader
        // here before joining the list.
        for (IJob job : extrenalJobs) {
            job.setJobResultListener(resultListener);
            job.setDownloadService(downloader);
        }
        jobs.addAll(extrenalJobs);
        jobs.add(new ReportDataCleanJob(context, resultListener));
    }


    public void start() {
        // A fresh iterator on each start restarts the run from the first job.
        iterator = jobs.iterator();
        try {
            iterator.next().start();
        } catch (Exception e) {
            // A job whose start throws is skipped, and the queue moves on to the next.
            runNextJob();
        }
    }

    private void runNextJob() {
        try {
            if(iterator != null && iterator.hasNext()) {
                iterator.next().start();
            } else {
                finish();
            }
        } catch (NoSuchElementException e) {
            finish();
        }catch (Exception e) {
        	// Each job that throws on start adds one more nested call, so the stack depth grows
        	// with consecutive failing jobs; the run ends once the iterator is exhausted.
        	runNextJob();
        }     
    }

    private void finish() {
    }

    public void init() {
        for (IJob job : jobs) {
            job.init();
        }
    }

    public void uninit() {
        for (IJob job : jobs) {
            job.uninit();
        }
    }
}
