/*
 * Converts each IBeacon batch into a BeaconListRequest. It then either queues the request on a
 * NetworkService or, when the minimum interval since the last dispatch has not passed, stores the
 * beacons in the BeaconStore. WITHOUT_CONDITION skips that check. The listener that init hands to
 * NetworkService receives results on the worker thread and reposts them to the main thread. There,
 * when collection is enabled, it appends every beacon to a log file and passes the list to the
 * constructor's callback.
 */
package me.ixnobex.sdk.beacon;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import me.ixnobex.sdk.beacon.protocol.NetworkService;
import me.ixnobex.sdk.proto.BeaconListRequest;
import me.ixnobex.sdk.beacon.store.BeaconStore;
import me.ixnobex.sdk.model.IBeacon;
import me.ixnobex.sdk.model.SerializableBeacon;
import me.ixnobex.sdk.util.Logger;

public class BeaconSender implements BeaconSendApi {

    /**
     * Static, so a constructor that finds terminal mode changes the interval for every
     * BeaconSender in the process, and no constructor sets it back to 5.
     */
    private static long minIntervalMinutes = 5L;

    public enum SendMode {
        STANDARD, WITHOUT_CONDITION
    }

    /**
     * Network results arrive on the NetworkService worker thread, and posting here moves the
     * callback onto the main thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Zero makes the first STANDARD send pass, since the minutes elapsed since the epoch far
     * exceed any interval.
     */
    private long lastSendTime = 0;
    private Callback<SerializableBeacon> callback;
    private BeaconStore reporter;
    private NetworkService networkService;

    private BeaconSenderListener senderListener = new BeaconSenderListener() {
        @Override
        public void onSendSuccess(final List<SerializableBeacon> beacons) {
            // Runs on the main thread; uninit cancels this post if it has not run yet.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (BeaconSettings.isCollectEnabled()) {
                        for (SerializableBeacon beacon : beacons) {
                            long when = beacon.getLocation().getGpsTime();
                            Logger.appendToFile("BeaconSenderSuccess.txt", "onSendSuccess " + beacon.toString());
                        }
                    }
                    callback.onSendSuccess(beacons);

                }
            });
        }

        @Override
        public void onSendFail(final List<SerializableBeacon> beacons) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (BeaconSettings.isCollectEnabled()) {
                        for (SerializableBeacon beacon : beacons) {
                            long when = beacon.getLocation().getGpsTime();
                            Logger.appendToFile("BeaconSenderFail.txt", "onSendFail " + beacon.toString());
                        }
                    }
                    callback.onSendFail(beacons);
                }
            });
        }
    };

    public BeaconSender(Context context, Callback<SerializableBeacon> callback, BeaconStore reporter) {
        this.networkService = new NetworkService();
        this.reporter = reporter;
        this.callback = callback;

        if (BeaconSettings.loadTerminalMode(context)) {
            minIntervalMinutes = BeaconSettings.terminalSendInterval;
        }
    }

    @Override
    public void init() {
        // Until init runs, NetworkService has no beacon listener, so send results are dropped.
        networkService.setBeaconListener(senderListener);
    }

    @Override
    public void uninit() {
        networkService.setBeaconListener(null);
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean send(List<IBeacon> beacons, SendMode sendMode) {
        // WITHOUT_CONDITION skips the interval check but still goes through dispatch, so it also
        // restarts the interval for later STANDARD sends.
        boolean send = sendMode == SendMode.WITHOUT_CONDITION || isIntervalElapsed();

        List<SerializableBeacon> serializableBeacons = new ArrayList<>();
        for (IBeacon beacon : beacons) {
            serializableBeacons.add(new SerializableBeacon(beacon));
        }

        BeaconListRequest request = new BeaconListRequest(serializableBeacons);
        if (send) {
            dispatch(request);
        } else {
            // Held-back beacons go only to the store and reach neither the network nor the
            // callback; send returns false.
            reporter.store(request.getBeacons());
        }
        return send;
    }


    @Override
    public void setCallback(Callback callback) {
    }

    private boolean isIntervalElapsed() {
        long now = System.currentTimeMillis();
        // toMinutes truncates, so with a 5-minute interval a gap of 4 min 59 s counts as 4 and the
        // batch is stored; a clock set back gives a negative gap, which also stores.
        return TimeUnit.MILLISECONDS.toMinutes(now - lastSendTime) >= minIntervalMinutes;
    }

    private void dispatch(BeaconListRequest request) {
        // Stamped at dispatch, before any result, so a send that later fails still restarts the
        // interval.
        lastSendTime = System.currentTimeMillis();
        networkService.send(request);
    }
}
