/*
 * Android Service that sends requests to the server on a single worker thread and publishes each
 * outcome as a NetworkEvent on the app's EventBus. Requests arrive either as a Serializable extra
 * in a start Intent or as a NetworkRequestEvent posted on the bus; both end in sendRequest, which
 * wraps the request in a CommunicationTask. The task calls back into this service as its
 * NetworkListener, from the worker thread, and each callback posts the matching event. The bus
 * registration from onCreate is undone in onDestroy, which also stops the executor.
 */
package me.ixnobex.services.network;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.io.Serializable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

import me.ixnobex.NotiOneApp;
import me.ixnobex.services.network.model.ResultCode;
import me.ixnobex.services.network.status.PingStatusManager;
import me.ixnobex.session.events.SocialLoginTokenExpiredEvent;
import me.ixnobex.user.events.InvalidPasswordEvent;
import me.ixnobex.utils.Logger;

public class NetworkService extends Service implements NetworkListener {

    private static final int SERVICE_ID = 1;
    public static final String SHUTDOWN_EXTRA = "shutd";
    public static boolean shuttingDown = false;

    private final IBinder binder = new LocalBinder();

    private ExecutorService executor;

    private EventBus bus;

    @Override
    public void onCreate() {
        super.onCreate();

        // SERVICE_ID is 1, so requests never run in parallel and the callbacks for one request run
        // before the next request starts.
        executor = Executors.newFixedThreadPool(SERVICE_ID);

        bus = NotiOneApp.getEventBus();
        bus.register(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.getExtras() != null) {
            Serializable req = intent.getExtras().getSerializable(NetworkServiceHelper.REQUEST_EXTRA);
            if (req != null && req instanceof NetworkRequest) {
                NetworkRequest request = (NetworkRequest) req;
                sendRequest(request);
            }
        }

        // Not sticky: if the process is killed, the system does not restart the service to
        // redeliver this Intent.
        return START_NOT_STICKY;
    }

    private void shutdownService() {
        try {
            executor.shutdownNow();
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    /**
     * After onDestroy has shut the executor down, execute throws RejectedExecutionException; it is
     * only logged, so the request is dropped without onMessageFail.
     */
    public void sendRequest(NetworkRequest request) {
        if (request != null) {
            Logger.debug("NetworkService - send " + request.getClass());
            try {
                CommunicationTask task = CommunicationFactory.create(this, request);
                if (task != null) {
                    executor.execute(task);
                }
            } catch (RejectedExecutionException e) {
                Logger.logException(e);
            } catch (Exception e) {
                Logger.logException(e);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        Logger.debug("NetworkService - onDestroy");

        shutdownService();

        try {
            bus.unregister(this);
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    @Override
    public void onMessageReceived(NetworkResponse response, NetworkRequest request) {
        // Any reply counts as proof of connectivity for the ping monitor.
        PingStatusManager.notifyConnected();
        Logger.debug("NetworkService - onMessageReceived: " + response.getClass().getSimpleName() + " | request: " + request);

        // An invalid-password status first posts InvalidPasswordEvent and
        // SocialLoginTokenExpiredEvent; the RECEIVED event follows in every case.
        if (response.getStatus() == ResultCode.INVALID_PASSWORD.getValue()) {
            bus.post(new InvalidPasswordEvent());
            bus.post(new SocialLoginTokenExpiredEvent());
        }

        NetworkEvent result =
                new NetworkEvent(NetworkEvent.EventType.RECEIVED, request, response);
        bus.post(result);
    }

    @Override
    public void onShutdown() {
    }

    @Override
    public void onMessageFail(NetworkRequest request) {
        MessageType type = MessageType.valueOf(request.getClass());

        // A failure starts ping monitoring, while onMessageReceived reports the connection as up.
        PingStatusManager.startMonitoring();

        Logger.debug("NetworkService - onMessageFail: " + type.name() + " " + type.getValue() + " " + type.toString());

        NetworkEvent nevent = new NetworkEvent(NetworkEvent.EventType.FAIL, request, null);
        bus.post(nevent);
    }

    @Override
    public void onResponseFromCache(NetworkResponse response) {
        // No request is passed in, so the event carries null for it.
        NetworkEvent result =
                new NetworkEvent(NetworkEvent.EventType.RECEIVED_FROM_CACHE, null, response);
        bus.post(result);
    }


    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * Stops the service through the application context; onDestroy then shuts down the executor
     * and leaves the bus.
     */
    public static void stop() {
        NotiOneApp.appContext.stopService(new Intent(NotiOneApp.appContext, NetworkService.class));
    }

    private MessageType findMessageType(NetworkRequest request) {
        for (MessageType messageType : MessageType.values()) {
            if (request.getClass().equals(messageType.getCls())) {
                return messageType;
            }
        }

        return null;
    }

    @Subscribe
    public void onNewNetworkRequest(NetworkRequestEvent payload) {
        sendRequest(payload.getRequest());
    }

    /**
     * Lets components bound in the same process reach this service instance directly.
     */
    public class LocalBinder extends Binder {

        public NetworkService getService() {
            return NetworkService.this;
        }
    }
}
