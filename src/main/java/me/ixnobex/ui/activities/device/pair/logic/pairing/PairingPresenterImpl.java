/*
 * Drives beacon pairing for a PairingViewCallback. The presenter sits on two event buses: the app
 * bus from initialize until cancel, and the default EventBus from startPairing until stopPairing.
 * Both subscriber methods receive from whichever bus it is on at the time. In pair mode, a
 * one-shot timer restarts Bluetooth after 10 seconds unless a pairing event cancels it first. A
 * successful beacon registration opens a GATT connection to that beacon. Beacons seen in pairing
 * events are collected and reported when cancel runs.
 */
package me.ixnobex.ui.activities.device.pair.logic.pairing;

import java.util.HashSet;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import me.ixnobex.NotiOneApp;
import me.ixnobex.sdk.gatt.model.GattConnectionRequest;
import me.ixnobex.sdk.gatt.model.GattDeviceBasicInfo;
import me.ixnobex.sdk.logs.report.ReportHelper;
import me.ixnobex.sdk.logs.report.enums.PairingEventType;
import me.ixnobex.sdk.model.IBeacon;
import me.ixnobex.sdk.service.IxnobexSdk;
import me.ixnobex.sdk.service.pairing.event.PairingEvent;
import me.ixnobex.services.network.NetworkEvent;
import me.ixnobex.services.network.NetworkServiceHelper;
import me.ixnobex.services.network.messages.AppGetBeaconListRequest;
import me.ixnobex.services.network.messages.AppGetBeaconListResponse;
import me.ixnobex.services.network.messages.AppRegisterBeaconRequest;
import me.ixnobex.services.network.messages.AppRegisterBeaconResponse;
import me.ixnobex.services.network.model.BeaconRegistration;
import me.ixnobex.services.network.model.ResultCode;
import me.ixnobex.utils.Logger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PairingPresenterImpl implements PairingView {

    /**
     * 10 seconds, which is 10000 ms, is both the delay before the first restart and the period of
     * the timer.
     */
    private static final long rescanIntervalMillis = TimeUnit.SECONDS.toMillis(10);

    private EventBus bus;
    private EventBus eventBus;
    private PairingViewCallback listener;
    private Timer restartTimer;
    /**
     * Collects beacons from every pairing event since the last cancel; duplicates are merged only
     * as far as IBeacon's equals and hashCode allow.
     */
    private Set<IBeacon> dfuBeacons = new HashSet<>();

    public PairingPresenterImpl(PairingViewCallback listener) {
        this.listener = listener;
        this.bus = NotiOneApp.getEventBus();
        this.eventBus = EventBus.getDefault();
    }

    @Override
    public void initialize() {
        try {
            // The isRegistered check lets initialize be called again without a second
            // registration; an exception from the bus is logged rather than thrown.
            if (!this.bus.isRegistered(this)) {
                this.bus.register(this);
            }
        } catch (IllegalArgumentException e) {
            Logger.logException(e);
        }
    }

    @Override
    public void cancel() {
        // Report strings are joined with no separator, and the result is empty when no beacons
        // were seen.
        String macs = "";
        for (IBeacon iBeacon : dfuBeacons) {
            macs += iBeacon.toReportString();
        }
        dfuBeacons.clear();

        ReportHelper.getInstance(NotiOneApp.appContext).putPairEvent(PairingEventType.PAIR_VIEW_EXIT, macs);

        try {
            if (bus.isRegistered(this)) {
                bus.unregister(this);
            }
        } catch (IllegalArgumentException e) {
            Logger.logException(e);
        }

        // Cancelling the timer here makes sure no Bluetooth restart fires after the view exits.
        cancelRestartTimer();
    }

    @Override
    public void requestBeaconList() {
        AppGetBeaconListRequest request = new AppGetBeaconListRequest();
        NetworkServiceHelper.send(request);
    }

    @Override
    public void startPairing() {
        IxnobexSdk.startPairMode(NotiOneApp.appContext);
        // Registration on the default bus happens after pair mode starts and is skipped if the
        // presenter is already on it.
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this);
        }

        // Each call replaces any running timer, so the 10-second wait starts again from now.
        startRestartTimer();
    }

    @Override
    public void stopPairing() {
        // The timer is cancelled first so that no restart can fire while pair mode is being
        // stopped.
        cancelRestartTimer();
        IxnobexSdk.stopPairMode(NotiOneApp.appContext);
        if (eventBus.isRegistered(this)) {
            eventBus.unregister(this);
        }
    }

    /**
     * Synchronized with cancelRestartTimer and the task's own block, because the task runs on the
     * Timer's thread.
     */
    private synchronized void startRestartTimer() {
        cancelRestartTimer();
        final Timer timer = new Timer();
        this.restartTimer = timer;
        restartTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                IxnobexSdk.restartBluetooth(NotiOneApp.appContext);
                // The task cancels its own timer after the first run, so the fixed-rate schedule
                // acts as a single restart 10 seconds after start.
                timer.cancel();
                synchronized (PairingPresenterImpl.this) {
                    // The field is cleared only if it still holds this timer, so a newer timer
                    // started in the meantime is left alone.
                    if (restartTimer == timer) {
                        restartTimer = null;
                    }
                }
            }
        }, rescanIntervalMillis, rescanIntervalMillis);
    }

    private synchronized void cancelRestartTimer() {
        if (restartTimer != null) {
            restartTimer.cancel();
            restartTimer = null;
        }
    }

    @Override
    public void registerBeacon(BeaconRegistration beaconRegistration) {
        AppRegisterBeaconRequest request = new AppRegisterBeaconRequest();
        request.setRegisterBeaconModel(beaconRegistration);
        NetworkServiceHelper.send(request);
    }

    @Subscribe
    public void onEvent(PairingEvent pairingEvent) {
        // Any pairing event stops the pending restart, and nothing here starts it again.
        cancelRestartTimer();
        dfuBeacons.addAll(pairingEvent.getBeaconList());
        listener.onPairingEvent(pairingEvent);

        if (pairingEvent.getType() == PairingEvent.Type.PAIR_FLAG
                || pairingEvent.getType() == PairingEvent.Type.PAIR_VOUCHER_FLAG_NOTIONE_PLAY
                || pairingEvent.getType() == PairingEvent.Type.PAIR_FLAG_NOTIONE_PLAY
                || pairingEvent.getType() == PairingEvent.Type.PAIR_VOUCHER_FLAG) {
            // The four flag types end pairing; stopPairMode runs here and then again inside
            // stopPairing, which also leaves the default bus.
            IxnobexSdk.stopPairMode(NotiOneApp.appContext);
            this.stopPairing();
        }
    }

    @Subscribe
    public void onNewNetworkEvent(NetworkEvent networkEvent) {
        Logger.debug("DFU event " + networkEvent.getType() + "  " + networkEvent.getRequest());

        // Events are dispatched by the type of the original request; events for any other request
        // are ignored.
        if (networkEvent.getRequest() instanceof AppRegisterBeaconRequest) {
            // The response is cast before the event type is checked, and it may be null; the null
            // checks below cover that.
            AppRegisterBeaconResponse registerMsg = (AppRegisterBeaconResponse) networkEvent.getResponse();
            if (networkEvent.getType() == NetworkEvent.EventType.RECEIVED) {
                if (registerMsg != null) {
                    // The callback gets the status and id for every received response, before
                    // success is checked.
                    listener.onRegisterResult(registerMsg.getStatus(), registerMsg.getId());

                    if (registerMsg.getStatus() == ResultCode.SUCCESS.getValue()) {
                        AppRegisterBeaconRequest request = (AppRegisterBeaconRequest) networkEvent.getRequest();

                        // The GATT target is built from the registration that was sent, not from
                        // the response.
                        GattDeviceBasicInfo basicInfo = new GattDeviceBasicInfo(request.getRegisterBeaconModel().getMac(),
                                request.getRegisterBeaconModel().getDeviceVersion(),
                                request.getRegisterBeaconModel().getMinor(),
                                request.getRegisterBeaconModel().getMajor());

                        // Only devices whose version is greater than 1 ask for a high-priority
                        // connection.
                        if (request.getRegisterBeaconModel().getDeviceVersion() > 1) {
                            basicInfo.setHighConnectionPriority();
                        }

                        GattConnectionRequest gattConnectionRequest = new GattConnectionRequest();
                        gattConnectionRequest.add(basicInfo);
                        IxnobexSdk.connectGatt(NotiOneApp.appContext, gattConnectionRequest);

                    }
                }
            } else {
                // Any event type other than RECEIVED counts as a failure, with the status passed
                // on when a response exists.
                if (registerMsg != null) {
                    listener.onRegisterError(registerMsg.getStatus());
                } else {
                    listener.onUnknownError();
                }
            }
        } else if (networkEvent.getRequest() instanceof AppGetBeaconListRequest) {
            if (networkEvent.getType() == NetworkEvent.EventType.RECEIVED) {
                // A RECEIVED event is expected to carry a response, since its status is read with
                // no null check.
                int status = networkEvent.getResponse().getStatus();
                AppGetBeaconListRequest appGetBeaconListRequest = (AppGetBeaconListRequest) networkEvent.getRequest();
                AppGetBeaconListResponse response = (AppGetBeaconListResponse) networkEvent.getResponse();
                // The list is marked as fresh from the server before it is passed to the view.
                response.setOfflineData(false);

                if (status == ResultCode.SUCCESS.getValue()) {
                    listener.onBeaconListReceived(response.getBeaconList(), response.getSharedBeaconList());
                } else {
                    listener.onNetworkError(status, networkEvent);
                }
            } else {
                listener.onUnknownError();
            }
        }
    }
}
