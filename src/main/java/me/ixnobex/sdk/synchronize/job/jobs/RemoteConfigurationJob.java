/*
 * Downloads a remote configuration at most once per day and stores it encrypted in preferences.
 * start checks the last sync timestamp and either finishes at once or hands a download request to
 * the DownloaderService, whose outcome arrives asynchronously in resultReceiver. After a completed
 * download the timestamp is refreshed, the body is read as text, encrypted with the device user id
 * and saved together with its length, and the service is restarted. An unchanged-header result
 * only refreshes the timestamp, and every delivered result ends with onJobFinished.
 */
package me.ixnobex.sdk.synchronize.job.jobs;

import android.content.Context;
import android.os.Bundle;
import android.os.ResultReceiver;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.concurrent.TimeUnit;

import me.ixnobex.sdk.downloader.DownloadRequest;
import me.ixnobex.sdk.downloader.DownloadResponse;
import me.ixnobex.sdk.downloader.DownloaderService;
import me.ixnobex.sdk.downloader.DownloaderStatusType;
import me.ixnobex.sdk.downloader.ItemFile;
import me.ixnobex.sdk.downloader.ItemToDownload;
import me.ixnobex.sdk.pref.PrefKey;
import me.ixnobex.sdk.pref.Prefs;
import me.ixnobex.sdk.service.ServiceLauncher;
import me.ixnobex.sdk.synchronize.job.interfaces.IJob;
import me.ixnobex.sdk.synchronize.job.interfaces.JobResultListener;
import me.ixnobex.sdk.util.DataEncryptor;
import me.ixnobex.sdk.util.DeviceInfo;
import me.ixnobex.sdk.util.Logger;

public class RemoteConfigurationJob implements IJob {
    private Context context;
    private DownloaderService downloaderService;
    private JobResultListener resultListener;

    public RemoteConfigurationJob(Context context, JobResultListener resultListener, DownloaderService downloaderService) {
        this.context = context;
        this.resultListener = resultListener;
        this.downloaderService = downloaderService;
    }

    @Override
    public void init() {

    }

    @Override
    public void uninit() {

    }

    @Override
    public void setJobResultListener(JobResultListener resultListener) {

    }

    @Override
    public void setDownloadService(DownloaderService downloadService) {

    }

    @Override
    public void start() {
        // A sync runs only when more than 24 hours (86,400,000 ms) have passed; for example, a
        // timestamp set 23 hours ago finishes the job at once.
        long lastSettingsSynchronizeTimestamp = Prefs.getInstance(context).getLong(PrefKey.LAST_SETTINGS_SYNCHRONIZE);
        if (System.currentTimeMillis() - lastSettingsSynchronizeTimestamp > TimeUnit.DAYS.toMillis(1))
            requestConfiguration();
        else {
            Logger.info("IJob RemoteConfiguration nothing to do");
            resultListener.onJobFinished();
        }
    }

    private void requestConfiguration() {
        DownloadRequest request = new DownloadRequest("https://config.example", new ItemToDownload(context, ItemFile.SERVICE_CONFIGURATION));
        // Sends the length that saveConfiguration recorded after the last successful download.
        request.setContentLength(Prefs.getInstance(context).getLong(PrefKey.REMOTE_CONF_LENGTH));
        request.setResumable(false);
        // The result does not come back as a return value; it arrives later through
        // resultReceiver.
        downloaderService.start(request, resultReceiver);
    }

    private void saveConfiguration(DownloadResponse result) {
        String json = readStream(result.getContent());
        // An empty body saves nothing, but the caller has already updated the sync timestamp, so
        // there is no new attempt for a day.
        if (!json.isEmpty()) {
            String userId = DeviceInfo.getInstance().getUserId();
            // The user id is the second argument to encryptNew; when it is empty the downloaded
            // configuration is discarded, and the timestamp still blocks another attempt for a
            // day.
            if (userId.length() > 0)
            {
                Logger.info("IJob RemoteConfiguration - onDownloaded - saving JSON ");

                // All prefs are written before restartService is called.
                Prefs.getInstance(context).put(PrefKey.REMOTE_CONF_LENGTH, result.getLength());
                String encryptedJson = DataEncryptor.encryptNew(json, userId);
                Prefs.getInstance(context).put(PrefKey.REMOTE_CONF_JSON, encryptedJson);

                ServiceLauncher.restartService(context);
            } else {
                Logger.info("IJob RemoteConfiguration - onDownloaded - userID is NULL ");
            }
        }
    }

    /**
     * Reads the stream line by line and appends a newline after each line, so "a\nb" becomes
     * "a\nb\n"; a read error returns whatever was collected so far.
     */
    private String readStream(InputStream is) {
        BufferedReader reader = new BufferedReader(new

                InputStreamReader(is));


        StringBuilder sb = new StringBuilder();
        String line;
        try {
            while ((line = reader.readLine()) != null) {
                sb.append(line).append('\n');
            }
        } catch (IOException
                ex)

        {
            // ignore
        } finally {
            try {
                reader.close();
            } catch (IOException ex) {
                // ignore
            }
        }

        return sb.toString();

    }

    /**
     * Built with a null Handler, so onReceiveResult runs on the thread that delivers the result
     * rather than on a specific Looper.
     */
    private ResultReceiver resultReceiver = new ResultReceiver(null) {
        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {
            // The bundle carries only an id, and the full response is looked up in
            // DownloaderService; a failed lookup (null) still finishes the job.
            int id = resultData.getInt("DownloaderService_ID");
            DownloadResponse result = DownloaderService.getResult(id);
            if (result != null) {
                Logger.info("IJob RemoteConfiguration - " + result.getStatus());
                switch (result.getStatus()) {
                    case DOWNLOADED: {
                        // The timestamp is set before saving, so a download that later fails to
                        // save still counts as today's sync.
                        Prefs.getInstance(context).put(PrefKey.LAST_SETTINGS_SYNCHRONIZE, System.currentTimeMillis());
                        saveConfiguration(result);
                        break;
                    }

                }

                // Unchanged content counts as a sync; any other status leaves the timestamp alone,
                // so the next run tries again.
                if (result.getStatus() == DownloaderStatusType.HEADER_NOT_CHANGED) {
                    Prefs.getInstance(context).put(PrefKey.LAST_SETTINGS_SYNCHRONIZE, System.currentTimeMillis());

                }
                resultListener.onJobFinished();
            } else {
                resultListener.onJobFinished();
            }

        }
    };


}
