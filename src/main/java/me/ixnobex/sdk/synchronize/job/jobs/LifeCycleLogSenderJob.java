/*
 * Uploads stored lifecycle log records and unsent work-time stats to the server in batches through
 * a shared NetworkService. start reads one batch, parses each record, bundles the parsed logs with
 * the stats into one ScanUploadRequest and sends it. The listener registered in the constructor
 * handles the matching response by deleting the sent records, marking the stats as sent and
 * calling start again. The loop ends through onJobFinished when nothing is left to send or the
 * request fails. The batch and stats lists are kept in fields so the listener acts on exactly what
 * the last start sent.
 */
package me.ixnobex.sdk.synchronize.job.jobs;

import android.content.Context;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;

import java.util.ArrayList;
import java.util.List;

import me.ixnobex.sdk.beacon.NetworkListener;
import me.ixnobex.sdk.beacon.protocol.Message;
import me.ixnobex.sdk.beacon.protocol.MessageType;
import me.ixnobex.sdk.beacon.protocol.NetworkService;
import me.ixnobex.sdk.proto.ScanUploadRequest;
import me.ixnobex.sdk.protocol.beacon.Messages;
import me.ixnobex.sdk.downloader.DownloaderService;
import me.ixnobex.sdk.lifecycle.log.LifecycleLog;
import me.ixnobex.sdk.model.TimedBytes;
import me.ixnobex.sdk.stats.StatsDatabase;
import me.ixnobex.sdk.beacon.db.LogDatabase;
import me.ixnobex.sdk.synchronize.job.interfaces.IJob;
import me.ixnobex.sdk.synchronize.job.interfaces.JobResultListener;
import me.ixnobex.sdk.util.Logger;

public class LifeCycleLogSenderJob implements IJob {
    private LogDatabase modelDatabase;
    private StatsDatabase workTimeStatsDatabase;
    private NetworkService requestSender;
    private JobResultListener resultListener;
    /**
     * Holds the batch read by the most recent start; the success handler deletes exactly these
     * records.
     */
    private List<TimedBytes> pendingModels;
    private List<String> workTimeStats;

    public LifeCycleLogSenderJob(Context context, JobResultListener resultListener, NetworkService requestSender) {
        this.resultListener = resultListener;
        this.modelDatabase = LogDatabase.getInstance(context);
        this.workTimeStatsDatabase = StatsDatabase.getInstance(context);
        this.requestSender = requestSender;
        // The listener hears every message on this shared sender, which is why both callbacks
        // filter by message type.
        this.requestSender.addListener(sendListener);
    }

    @Override
    public void start() {
        // Batches are capped at 50 records, so a larger store drains over several send-and-restart
        // rounds; for example, 120 stored records go out as requests of 50, 50 and 20.
        pendingModels = modelDatabase.getBatch(50);
        workTimeStats = workTimeStatsDatabase.getUnsentStats();
        List<LifecycleLog> scans = new ArrayList<>();
        List<Messages.Metadata> metaStats = new ArrayList<>();

        for (TimedBytes model : pendingModels) {
            // A record that fails to parse, or hits a null, is logged and skipped but stays in
            // pendingModels, so it is still deleted after a successful send.
            try {
                LifecycleLog lifecycleLog = new LifecycleLog(model.getBytes());
                Logger.info("IJob LifeCycleLogSenderJob messageToSend " + lifecycleLog.toString());
                scans.add(lifecycleLog);
            } catch (InvalidProtocolBufferNanoException e) {
                Logger.error(e);
            } catch (NullPointerException e) {
                Logger.error(e);
            }
        }
        // Sends when either parsed logs or stats exist; stats alone still produce a request, with
        // an empty log list.
        if (scans.size() > 0 || workTimeStats.size() > 0) {
            Logger.info("IJob LifeCycleLogSenderJob list of models to send size " + pendingModels.size());

            if (workTimeStats.size() > 0) {
                Logger.info("IJob LifeCycleLogSenderJob libraryWorkTimeStatsList size " + workTimeStats.size());
                // All unsent stats travel as the tags of a single Metadata entry with kind 0.
                Messages.Metadata metaStat = new Messages.Metadata();
                metaStat.tags = workTimeStats.toArray(new String[workTimeStats.size()]);
                metaStat.kind = 0;
                metaStats.add(metaStat);
            }

            ScanUploadRequest request = new ScanUploadRequest(scans, metaStats);
            requestSender.send(request);
        } else if (pendingModels.size() > 0) {
            // Every entry in the batch failed to parse, so drop them and move on to the next batch.
            modelDatabase.deleteByHash(pendingModels);
            start();
        } else {
            Logger.info("IJob LifeCycleLogSenderJob nothing to send");
            // Ends the job without any network round trip when both the store and the stats are
            // empty.
            resultListener.onJobFinished();
        }
    }

    private NetworkListener sendListener = new NetworkListener() {
        @Override
        public void onMessageFail(MessageType messageType) {
            // Failures of other message types belong to other users of the shared sender and are
            // ignored here.
            if (messageType.equals(MessageType.BEACON_SDK_ACTIVE_REQUEST)) {
                Logger.info("IJob LifeCycleLogSenderJob onSendFail");
            } else {
                return;
            }
            // A failed upload ends the job without deleting anything, so the same batch is read
            // again on the next run.
            resultListener.onJobFinished();
        }

        @Override
        public void onMessageReceived(MessageType messageType, Message message) {
            if (messageType.equals(MessageType.BEACON_SDK_ACTIVE_RESPONSE)) {
                Logger.info("IJob LifeCycleLogSenderJob onSendSuccess");
            } else {
                return;
            }
            // Clean-up happens only for the response type, and then start moves on to the next
            // batch; the job reports finished only once a later start finds nothing to send or a
            // send fails.
            modelDatabase.deleteByHash(pendingModels);
            if (workTimeStats.size() > 0) {
                workTimeStatsDatabase.markAsSent(workTimeStats);
            }
            start();
        }
    };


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
}
