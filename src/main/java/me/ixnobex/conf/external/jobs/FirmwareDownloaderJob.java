/*
 * Keeps the device firmware in step with the server in two chained downloads. start() fetches a
 * version file, and its callback parses the first line as an integer and hands it to
 * onFirmwareVersionDownloaded. That method compares the number with the version the SDK stores
 * and, if they differ, starts the firmware download. The firmware callback closes the returned
 * stream and, on DOWNLOADED or HEADER_NOT_CHANGED, records the server version in the SDK and in
 * preferences. The listener and the downloader service must be set, through the three-argument
 * constructor or the setters, before start() runs, and firmwareVersionOnServer carries the version
 * from the first stage to the second.
 */
package me.ixnobex.conf.external.jobs;

import android.content.Context;
import android.os.Bundle;
import android.os.ResultReceiver;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import me.ixnobex.sdk.downloader.DownloadRequest;
import me.ixnobex.sdk.downloader.DownloadResponse;
import me.ixnobex.sdk.downloader.DownloaderService;
import me.ixnobex.sdk.downloader.DownloaderStatusType;
import me.ixnobex.sdk.downloader.ItemFile;
import me.ixnobex.sdk.downloader.ItemToDownload;
import me.ixnobex.sdk.service.IxnobexSdk;
import me.ixnobex.sdk.synchronize.job.interfaces.IJob;
import me.ixnobex.sdk.synchronize.job.interfaces.JobResultListener;
import me.ixnobex.utils.Logger;
import me.ixnobex.utils.preferences.AppPrefs;
import me.ixnobex.utils.preferences.PrefKey;

public class FirmwareDownloaderJob implements IJob {

    private JobResultListener jobListener;
    private DownloaderService downloaderService;
    private Context context;

    /**
     * Server version remembered between the two downloads; the default 0 makes
     * handleFirmwareStatus skip saving.
     */
    private int firmwareVersionOnServer;

    public FirmwareDownloaderJob(Context context, JobResultListener jobListener, DownloaderService downloaderService) {
        this.context = context;
        this.jobListener = jobListener;
        this.downloaderService = downloaderService;
    }

    /**
     * Leaves the listener and the downloader service null, so setJobResultListener and
     * setDownloadService must be called before start().
     */
    public FirmwareDownloaderJob(Context context) {
        this.context = context;
    }

    @Override
    public void start() {
        Logger.debug("FirmwareDownloaderJob start ");
        final DownloadRequest request = new DownloadRequest("https://firmware.example", new ItemToDownload(context, ItemFile.FIRMWARE_VERSION));
        // Each request gets its own receiver, so the result is routed to the callback for that
        // stage.
        DownloadResultReceiver receiver = new DownloadResultReceiver(request, firmwareVersionCallback);
        downloaderService.start(request, receiver);
    }


    /**
     * Example: a stored version of 3 and a server version of 4 start the firmware download, while
     * 4 and 4 finish the job at once without downloading.
     */
    private void onFirmwareVersionDownloaded(int version) {
        final int actualNotiOneFirmwareVersion = IxnobexSdk.getActualNotiOneFirmwareVersion(context);
        Logger.debug("FirmwareDownloaderJob onFirmwareVersionDownloaded actual " + actualNotiOneFirmwareVersion + " onServer " + version);
        if (actualNotiOneFirmwareVersion != version) {
            final DownloadRequest request = new DownloadRequest("https://firmware.example", new ItemToDownload(context, ItemFile.FIRMWARE));
            DownloadResultReceiver receiver = new DownloadResultReceiver(request, firmwareCallback);
            // Set before the download starts so that handleFirmwareStatus can read it when the
            // firmware callback fires.
            firmwareVersionOnServer = version;
            downloaderService.start(request, receiver);
        } else {
            Logger.debug("FirmwareDownloaderJob actual firmware already downloaded - finish job");
            jobListener.onJobFinished();
        }
    }


    private DownloadCallback firmwareVersionCallback = new DownloadCallback() {
        @Override
        public void onDownloadResult(DownloaderStatusType status, InputStream downloadContent) {
            BufferedReader r = new BufferedReader(new InputStreamReader(downloadContent));
            try {
                String line = r.readLine();
                if (line != null) {
                    // Only the first line is read; text such as "4 " or "v4" throws
                    // NumberFormatException and ends the job through onError.
                    onFirmwareVersionDownloaded(Integer.valueOf(line));
                } else {
                    onError();
                }
            } catch (IOException e) {
                Logger.logException(e);
                onError();
            } catch (NumberFormatException e) {
                Logger.logException(e);
                onError();
            } finally {
                // Closing the reader also closes the download stream, on success and on failure
                // alike.
                try {
                    r.close();
                } catch (IOException e) {
                    Logger.logException(e);
                }
            }
        }

        @Override
        public void onError() {
            jobListener.onJobFinished();
        }
    };

    private DownloadCallback firmwareCallback = new DownloadCallback() {
        @Override
        public void onDownloadResult(DownloaderStatusType status, final InputStream downloadContent) {
            // Only the download status matters here, so the content stream is closed unread before
            // the status is handled.
            try {
                downloadContent.close();
            } catch (IOException e) {
                Logger.logException(e);
            }
            handleFirmwareStatus(status);
        }

        @Override
        public void onError() {
            jobListener.onJobFinished();
        }
    };

    private void handleFirmwareStatus(DownloaderStatusType status) {
        Logger.debug("FirmwareDownloaderJob onFirmwareDownload - status " + status);
        // HEADER_NOT_CHANGED is handled like DOWNLOADED, so either status stores the server
        // version, and any other status just finishes the job.
        if (status.equals(DownloaderStatusType.DOWNLOADED) || status.equals(DownloaderStatusType.HEADER_NOT_CHANGED)) {
            if (firmwareVersionOnServer != 0) {
                Logger.debug("FirmwareDownloaderJob onFirmwareDownload - actual firmware version saved in Preferences " + firmwareVersionOnServer);
                IxnobexSdk.setActualNotiOneFirmwareVersion(context, firmwareVersionOnServer);
                Logger.debug("DFU dostalismy nowa wersje firmwaru " + firmwareVersionOnServer);
                if (firmwareVersionOnServer != 0) AppPrefs.putInt(PrefKey.CURRENT_BEACON_FIRMWARE_VERSION, firmwareVersionOnServer);
            }
        }
        // Reached for every status, so the listener hears that the job has ended whether or not
        // the version was saved.
        jobListener.onJobFinished();
    }

    /**
     * Both stages share this shape: onDownloadResult gets the status with non-null content, and
     * onError covers every failure the receiver detects.
     */
    private interface DownloadCallback {
        void onDownloadResult(DownloaderStatusType status, InputStream downloadContent);

        void onError();
    }

    class DownloadResultReceiver extends ResultReceiver {
        private DownloadRequest request;
        private DownloadCallback callback;

        public DownloadResultReceiver(DownloadRequest request, DownloadCallback callback) {
            // No Handler is passed, so onReceiveResult is not posted to a particular thread's
            // message queue.
            super(null);
            this.request = request;
            this.callback = callback;
        }

        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {
            // The result code and bundle are ignored and the response is looked up by request id.
            // A missing file, null content or a missing response goes to onError.
            final DownloadResponse result = DownloaderService.getResult(request.getId());
            if (result != null) {
                if (result.getStatus() == DownloaderStatusType.ERROR_NO_FILE) {
                    callback.onError();
                } else {
                    if (result.getContent() != null) {
                        callback.onDownloadResult(result.getStatus(), result.getContent());
                    } else {
                        callback.onError();
                    }
                }
            } else {
                callback.onError();
            }
        }
    }

    @Override
    public void init() {

    }

    @Override
    public void uninit() {

    }

    @Override
    public void setJobResultListener(JobResultListener jobListener) {
        this.jobListener = jobListener;
    }

    @Override
    public void setDownloadService(DownloaderService downloaderService) {
        this.downloaderService = downloaderService;
    }
}
