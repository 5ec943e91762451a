/*
 * Implements AlarmControl by passing alarm start and stop to FindDeviceCommands and sending
 * play-sound or stop-sound requests to a beacon through IxnobexSdk.connectGatt. Incoming FindEvent
 * and GattEvent deliveries on the main thread become Listener callbacks. The object subscribes to
 * two event buses, the injected one and the default one. init must run before any event reaches
 * the listener, and uninit stops the find commands and drops both subscriptions.
 */
package me.ixnobex.ui.activities.device.find.impl;

import me.ixnobex.NotiOneApp;
import me.ixnobex.sdk.gatt.enums.GattReadWriteAction;
import me.ixnobex.sdk.gatt.enums.GattRequestType;
import me.ixnobex.sdk.gatt.events.GattEvent;
import me.ixnobex.sdk.gatt.model.GattConnectionRequest;
import me.ixnobex.sdk.gatt.model.GattDeviceBasicInfo;
import me.ixnobex.sdk.service.IxnobexSdk;
import me.ixnobex.services.find.FindDeviceCommands;
import me.ixnobex.services.find.controller.FindSession;
import me.ixnobex.services.find.event.FindEvent;
import me.ixnobex.services.network.model.Beacon;
import me.ixnobex.ui.activities.device.find.alarm.AlarmControl;
import me.ixnobex.utils.Logger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AlarmControlImpl implements AlarmControl {

    private AlarmControl.Listener listener;
    private EventBus bus;

    private Beacon device;
    private static long timeoutMillis = 5000;


    public AlarmControlImpl(Listener listener, EventBus bus) {
        this.listener = listener;
        this.bus = bus;
    }

    @Override
    public void init() {
        // The same object registers on both buses, so each handler can receive events posted to
        // either bus. An exception, such as one from registering twice, is logged and not
        // rethrown.
        try {
            bus.register(this);
            EventBus.getDefault().register(this);
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    @Override
    public void uninit() {
        // Find commands are stopped first and even when init never ran. Unregister failures are
        // only logged.
        FindDeviceCommands.stop();
        try {
            bus.unregister(this);
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    @Override
    public void startAlarm(Beacon device, FindSession.FindMode mode) {
        FindDeviceCommands.start(device, mode);
    }

    @Override
    public void stopAlarm() {
        FindDeviceCommands.stopAlarm();
    }

    @Override
    public void playSound(Beacon beacon2) {
        // Remembers the last beacon asked to play sound. stopSound leaves this field as it is.
        this.device = beacon2;
        final GattConnectionRequest request = new GattConnectionRequest();
        final GattDeviceBasicInfo deviceInfo = new GattDeviceBasicInfo(beacon2.getMac(), beacon2.getDeviceVersion(), beacon2.getMinor(), beacon2.getMajor());
        // Only play requests carry the find-me connect type. stopSound sets the action alone.
        deviceInfo.setRequestType(GattRequestType.CONNECT_IN_FIND_ME_MODE);
        deviceInfo.setGattAction(GattReadWriteAction.PLAY_SOUND);
        request.add(deviceInfo);

        IxnobexSdk.connectGatt(NotiOneApp.appContext, request);
    }

    @Override
    public void stopSound(Beacon beacon2) {
        final GattConnectionRequest request = new GattConnectionRequest();
        final GattDeviceBasicInfo deviceInfo = new GattDeviceBasicInfo(beacon2.getMac(), beacon2.getDeviceVersion(), beacon2.getMinor(), beacon2.getMajor());
        deviceInfo.setGattAction(GattReadWriteAction.STOP_SOUND);
        request.add(deviceInfo);
        IxnobexSdk.connectGatt(NotiOneApp.appContext, request);

    }

    /**
     * Because this handler is sticky, registering delivers the last FindEvent at once. One event
     * drives both the signal callback and the connection-state callback, with the event's level
     * used as the state id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onNewFindDeviceEvent(final FindEvent event) {
        listener.onSignalChanged(event.getType(), event.getRssi());
        listener.onConnectionState(event.getLevel(), event.getDevice().getMac());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewFindDeviceEvent(final GattEvent event) {

        // Maps the GattEvent type to the numeric state the listener expects: 0 for connected and 1
        // for disconnected. Other types are ignored.
        if (event.getType() == GattEvent.Type.CONNECTED) {
            listener.onConnectionState(0, event.getMac());
            listener.onConnected(event.getMac());
        } else if (event.getType() == GattEvent.Type.DISCONNECTED) {
            listener.onConnectionState(1, event.getMac());
            listener.onDisconnected(event.getMac());
        }
    }

}
