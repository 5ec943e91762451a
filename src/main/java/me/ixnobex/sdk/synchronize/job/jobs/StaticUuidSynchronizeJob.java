/*
 * Keeps the locally stored partner-beacon list in step with the server, at most once per day.
 * start reads the single stored PartnersBeaconsResponse, takes its CRC and sends it in a
 * CrcRequest through the shared NetworkService; the listener registered in the constructor handles
 * the reply. A reply that contains partners replaces the stored entry and reinitializes
 * BeaconRegionManager, while an empty one keeps the old data. Any reply refreshes the timestamp
 * that gates the next run, but a failed request leaves it untouched so the next start sends again.
 */
package me.ixnobex.sdk.synchronize.job.jobs;

import android.content.Context;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;

import java.util.List;
import java.util.concurrent.TimeUnit;

import me.ixnobex.sdk.beacon.NetworkListener;
import me.ixnobex.sdk.beacon.protocol.Message;
import me.ixnobex.sdk.beacon.protocol.MessageType;
import me.ixnobex.sdk.beacon.protocol.NetworkService;
import me.ixnobex.sdk.proto.CrcRequest;
import me.ixnobex.sdk.proto.PartnersBeaconsResponse;
import me.ixnobex.sdk.downloader.DownloaderService;
import me.ixnobex.sdk.model.TimedBytes;
import me.ixnobex.sdk.pref.PrefKey;
import me.ixnobex.sdk.pref.Prefs;
import me.ixnobex.sdk.filter.BeaconRegionManager;
import me.ixnobex.sdk.beacon.db.PartUDatabase;
import me.ixnobex.sdk.synchronize.job.interfaces.IJob;
import me.ixnobex.sdk.synchronize.job.interfaces.JobResultListener;
import me.ixnobex.sdk.util.Logger;

public class StaticUuidSynchronizeJob implements IJob {
    private PartUDatabase uidDatabase;
    private NetworkService requestSender;
    private JobResultListener resultListener;
    private Context context;

    public StaticUuidSynchronizeJob(Context context, JobResultListener resultListener, NetworkService requestSender) {
        this.resultListener = resultListener;
        this.uidDatabase = PartUDatabase.getInstance(context);
        this.requestSender = requestSender;
        this.requestSender.addListener(sendListener);
        this.context = context;
    }

    @Override
    public void start() {
        long lastUIDSynchronizeTimestamp = Prefs.getInstance(context).getLong(PrefKey.LAST_UIDS_SYNCHRONIZE);
        // Runs only after more than 24 hours since the last accepted reply; otherwise the job
        // finishes immediately.
        if (System.currentTimeMillis() - lastUIDSynchronizeTimestamp > TimeUnit.DAYS.toMillis(1)) {
            // The success path clears the table and inserts a single record, so a batch of one
            // reads the whole stored list.
            List<TimedBytes> uidModels = uidDatabase.getBatch(1);
            // Stays empty when nothing is stored, so the first request carries an empty CRC.
            String crc32 = "";

            if (uidModels.size() > 0) {
                TimedBytes uidModel = uidModels.get(0);

                PartnersBeaconsResponse response = new PartnersBeaconsResponse();
                try {
                    // On a parse error the freshly created response object is kept, and its CRC is
                    // still read below.
                    response.parseFrom(uidModel.getBytes());
                } catch (InvalidProtocolBufferNanoException e) {
                    Logger.error(e);
                }

                if (response != null) {
                    crc32 = response.getCrc();
                    Logger.info("IJob StaticUUIDsynchronizeJob data in data base crc = " + crc32);
                }
            }
            CrcRequest crcRequest = new CrcRequest();
            crcRequest.setCrc(crc32);
            requestSender.send(crcRequest);
        } else {
            Logger.info("IJob StaticUUIDsynchronizeJob nothing to do");
            resultListener.onJobFinished();
        }
    }

    private NetworkListener sendListener = new NetworkListener() {
        @Override
        public void onMessageFail(MessageType messageType) {
            // The sender is shared, so only a failure of the CRC request ends this job; the
            // timestamp stays as it was and the next start retries.
            if (messageType.equals(MessageType.PARTNER_BEACONS_REQUEST)) {
                Logger.info("IJob StaticUUIDsynchronizeJob onSendFail");
            } else {
                return;
            }
            resultListener.onJobFinished();
        }

        @Override
        public void onMessageReceived(MessageType messageType, Message message) {
            if (messageType.equals(MessageType.PARTNER_BEACONS_RESPONSE)) {
                // Stamped before the partners check, so even a reply without partners suppresses
                // another request for a day.
                Prefs.getInstance(context).put(PrefKey.LAST_UIDS_SYNCHRONIZE, System.currentTimeMillis());
                // The cast relies on the sender delivering a PartnersBeaconsResponse for this
                // message type.
                PartnersBeaconsResponse response = (PartnersBeaconsResponse) message;
                Logger.info("IJob StaticUUIDsynchronizeJob onSendSuccess ");
                response.toString();

                // Replacement happens only when the reply lists partners: the stored entry is
                // cleared and rewritten with the current time and a hash of the serialized reply.
                if (response.getPartners().length > 0) {
                    uidDatabase.deleteAll();
                    Logger.info("IJob StaticUUIDsynchronizeJob replace data ");

                    long timeStamp = System.currentTimeMillis();
                    byte[] bytes = response.getBytes();
                    long hash = uidDatabase.computeHash(bytes);
                    TimedBytes uidModel = new TimedBytes(timeStamp, hash, bytes);

                    uidDatabase.insert(uidModel);
                    // Called after the insert, so it runs with the new entry already in the
                    // database.
                    BeaconRegionManager.init(context);

                    Prefs.getInstance(context).put(PrefKey.LAST_UIDS_SYNCHRONIZE, System.currentTimeMillis());
                }
            } else {
                return;
            }
            // Every accepted reply ends the job; unlike the log sender, there is no follow-up
            // round.
            resultListener.onJobFinished();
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
