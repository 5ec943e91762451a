/*
 * Runs each request as a Communication on a single-thread executor and routes the outcome that
 * Communication reports back from that worker. Results for BeaconListRequest go to the one
 * BeaconSenderListener, skipped while it is null. Other types go to every registered
 * NetworkListener, with the reply's MessageType on success or the request's on failure.
 */
package me.ixnobex.sdk.beacon.protocol;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

import me.ixnobex.sdk.beacon.BeaconSenderListener;
import me.ixnobex.sdk.beacon.NetworkListener;
import me.ixnobex.sdk.proto.BeaconListRequest;
import me.ixnobex.sdk.util.Logger;

public class NetworkService implements CommunicationCallback {
    private ExecutorService executor;
    private List<NetworkListener> listeners = new ArrayList<>();
    private BeaconSenderListener beaconListener;
    /**
     * One worker thread, so queued requests run one at a time in submission order.
     */
    private static final int MAX_THREADS = 1;

    public void setBeaconListener(BeaconSenderListener beaconListener) {
        this.beaconListener = beaconListener;
    }

    public NetworkService() {
        executor = Executors.newFixedThreadPool(MAX_THREADS);
    }

    public void addListener(NetworkListener listener) {
        listeners.add(listener);
    }

    public void send(ProtobufRequest request) {
        if (request != null) {
            Logger.debug("NetworkService " + request.getClass());
            try {
                Communication sendMsg = CommunicationFactory.create(this, request);
                if (sendMsg != null) {
                    executor.execute(sendMsg);
                }
            } catch (RejectedExecutionException e) {
                // A new executor takes over for later sends; this request is not retried but
                // reported failed at once on the caller's thread.
                executor = Executors.newFixedThreadPool(MAX_THREADS);
                onMessageFail(request);
                Logger.logException(e);
            } catch (Exception e) {
                executor = Executors.newFixedThreadPool(MAX_THREADS);
                onMessageFail(request);
                Logger.logException(e);
            }
        }
    }

    @Override
    public void onMessageReceived(Message message, ProtobufRequest request) {
        // Looked up by the reply's class, so listeners get a reply entry, e.g.
        // BEACON_SDK_ACTIVE_RESPONSE for a FlagResponse.
        MessageType messageType = MessageType.valueOf(message.getClass());
        Logger.debug("NetworkService - onMessageReceived: " + message.getClass().getSimpleName() + " | request: " + request);
        if (request instanceof BeaconListRequest) {
            final BeaconListRequest beaconListRequest = (BeaconListRequest) request;
            if (beaconListener != null) {
                // The reply is dropped; the beacon listener gets back the beacons carried by its
                // own request.
                beaconListener.onSendSuccess(beaconListRequest.getBeacons());
            }
        } else {
            if (listeners.size() > 0) {
                for (NetworkListener listener : listeners) {
                    if (listener != null) {
                        listener.onMessageReceived(messageType, message);
                    }
                }
            }
        }
    }

    @Override
    public void onShutdown() {

    }

    @Override
    public void onMessageFail(ProtobufRequest request) {
        MessageType messageType = MessageType.valueOf(request.getClass());
        Logger.debug("NetworkService - onMessageFail: " + messageType.name());
        // Only an exact BeaconListRequest maps to BEACON_SAMPLE_REQUEST and reaches the beacon
        // listener.
        if (messageType == MessageType.BEACON_SAMPLE_REQUEST) {
            BeaconListRequest beaconListRequest = (BeaconListRequest) request;
            if (beaconListener != null) {
                beaconListener.onSendFail(beaconListRequest.getBeacons());
            }
        } else {
            if (listeners.size() > 0) {
                for (NetworkListener listener : listeners) {
                    if (listener != null) {
                        listener.onMessageFail(messageType);
                    }
                }
            }
        }
    }

    private MessageType findMessageType(ProtobufRequest request) {
        for (MessageType type : MessageType.values()) {
            if (request.getClass().equals(type.getCls())) {
                return type;
            }
        }
        return null;
    }

}
