/*
 * Contract for synchronization jobs: setup and teardown hooks, listener and downloader wiring, and
 * a start call.
 */
package me.ixnobex.sdk.synchronize.job.interfaces;

import me.ixnobex.sdk.downloader.DownloaderService;

public interface IJob {
    void init();

    void uninit();

    void setJobResultListener(JobResultListener resultListener);

    void setDownloadService(DownloaderService downloadService);

    void start();

}
