/*
 * Drives the find-device screen. It reads the beacon and mode from the launching Intent and
 * reconciles them with sticky FindEvent and GattEvent state. After a two-second delay it
 * initializes AlarmControlImpl and starts the alarm. AlarmControl callbacks update the connected,
 * signalActive, alarmStopped and signalState fields and the view. User actions switch between
 * FIND_DEVICE and MOVED_AWAY, or between playing and stopping the sound. loadIntent must run
 * before the other methods that read device, and uninit cancels the pending start and removes the
 * subscriptions.
 */
package me.ixnobex.ui.activities.device.find.impl;

import android.content.Intent;
import android.os.Handler;

import com.crashlytics.android.Crashlytics;

import java.util.Observable;
import java.util.Observer;

import me.ixnobex.NotiOneApp;
import me.ixnobex.conf.AppConfig;
import me.ixnobex.firebase.analytics.AnalyticsLogger;
import me.ixnobex.sdk.gatt.events.GattEvent;
import me.ixnobex.services.find.BeaconSimulator;
import me.ixnobex.services.find.controller.FindSession;
import me.ixnobex.services.find.event.FindEvent;
import me.ixnobex.services.find.rssi.SignalLevel;
import me.ixnobex.services.network.model.Beacon;
import me.ixnobex.ui.activities.device.find.alarm.AlarmControl;
import me.ixnobex.ui.activities.device.find.presenter.FindDevicePresenter;
import me.ixnobex.ui.activities.device.find.view.FindDeviceView;
import me.ixnobex.utils.preferences.AppPrefs;
import me.ixnobex.utils.preferences.PrefKey;

import org.greenrobot.eventbus.EventBus;

public class FindDevicePresenterImpl implements Observer, AlarmControl.Listener, FindDevicePresenter {

    private FindDeviceView view;
    private Beacon device;
    private AlarmControl alarmControl;
    private FindSession.FindMode mode;
    /**
     * Set when the user stops the alarm, so a later ALARM_TURNED_ON is not shown in MOVED_AWAY
     * mode. A new signal or an ALARM_TURNED_OFF clears it.
     */
    private boolean alarmStopped = false;
    /**
     * True once a level other than NO_SIGNAL has been seen since the last NO_SIGNAL, so
     * showSignalFound fires once for each recovery.
     */
    private boolean signalActive;
    /**
     * Assumed GATT connection state. toggleAlarm flips it before the device answers, and
     * onConnected and onDisconnected overwrite it.
     */
    private boolean connected = false;
    /**
     * Last level shown, starting at NO_SIGNAL. The alarm on and off levels never replace it.
     */
    private SignalLevel signalState;
    /**
     * Bound to the constructing thread's looper and used only for the delayed alarm start, so
     * uninit can cancel it.
     */
    private Handler handler;

    public FindDevicePresenterImpl(FindDeviceView view) {
        this.view = view;
        this.handler = new Handler();

        this.alarmControl = new AlarmControlImpl(this, NotiOneApp.getEventBus());
        this.signalState = SignalLevel.NO_SIGNAL;
    }

    @Override
    public void loadIntent(Intent i) {
        // Default mode. An Intent extra overrides it, and an active sticky FindEvent overrides
        // that.
        mode = FindSession.FindMode.FIND_DEVICE;

        NotiOneApp.getDataStore().addListener(this);

        if (i != null && i.hasExtra(Beacon.EXTRA_NAME)) {
            device = (Beacon) i.getSerializableExtra(Beacon.EXTRA_NAME);
            if (i.hasExtra(FindSession.MODE))
                mode = (FindSession.FindMode) i.getSerializableExtra(FindSession.MODE);
        }

        // Without a beacon the screen closes and the alarm is never started.
        if (device == null) {
            view.close();
        } else {
            final FindEvent findDeviceEvent = NotiOneApp.getEventBus().getStickyEvent(FindEvent.class);
            final GattEvent gattEvent = EventBus.getDefault().getStickyEvent(GattEvent.class);
            // A sticky FindEvent with a device means a find session is already running, so the
            // mode becomes MOVED_AWAY. If that session's MAC differs, the view is closed, but the
            // rest of this method still runs.
            if (findDeviceEvent != null) {
                if(findDeviceEvent.getDevice() != null) {
                    mode = FindSession.FindMode.MOVED_AWAY;
                    if (!device.getMac().equals(findDeviceEvent.getDevice().getMac())) {
                        view.close();
                    }
                } else {
                    Crashlytics.logException(new RuntimeException("FinDevicePresenterImpl findDeviceEvent.GetDevice() -> null"));
                }
            }

            // Version 1 beacons, or a missing or DISCONNECTED sticky GattEvent, start in the
            // stopped look. Any other GattEvent type counts as connected, for example version 2
            // with CONNECTED sets connected true. The connected look appears only in FIND_DEVICE
            // mode.
            if (device.getDeviceVersion() < 2) {
                view.showAlarmStopped();
            } else if (gattEvent == null || (gattEvent != null && gattEvent.getType() == GattEvent.Type.DISCONNECTED)) {
                view.showAlarmStopped();
            } else {
                connected = true;
                if (mode == FindSession.FindMode.FIND_DEVICE)
                    view.showConnected();
            }

            if (device != null) {
                view.showDevice(device);
            }


            if (mode == FindSession.FindMode.MOVED_AWAY) {
                view.showMovedAway();
            } else {
                view.showFindDevice();
            }

            // Subscribing and starting are deferred by 2000 ms. When the runnable runs,
            // registration delivers the sticky FindEvent immediately, and uninit removes the
            // callback if it has not run yet.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    alarmControl.init();
                    alarmControl.startAlarm(device, mode);
                }
            }, 2000);


        }
    }

    @Override
    public void uninit() {
        // Cancels the delayed start first, so init cannot run after uninit.
        handler.removeCallbacksAndMessages(null);
        alarmControl.uninit();
        NotiOneApp.getDataStore().removeListener(this);
    }

    @Override
    public void changeMode(FindSession.FindMode newMode) {
        // Restarts the alarm in newMode without updating the mode field or the view.
        alarmControl.startAlarm(device, newMode);
    }

    @Override
    public void toggleMode() {
        // Entering MOVED_AWAY shows the tutorial until its preference flag is set. Entering
        // FIND_DEVICE restores the connected or disconnected look from the connected field.
        // Analytics logs 0 for entering MOVED_AWAY and 1 for entering FIND_DEVICE.
        if (mode == FindSession.FindMode.FIND_DEVICE) {
            AnalyticsLogger.logEvent("find_me_mode", 0L);
            mode = FindSession.FindMode.MOVED_AWAY;
            if (!AppPrefs.getBoolean(PrefKey.FIND_DEVICE_TUTORIAL_SHOWED)) {
                view.showTutorial();
            }
            view.showMovedAway();
            view.showFindHint();
        } else {
            AnalyticsLogger.logEvent("find_me_mode", 1L);
            mode = FindSession.FindMode.FIND_DEVICE;
            view.showFindDevice();
            if (connected)
                view.showConnected();
            else
                view.showDisconnected();

        }

        // Both branches restart the alarm with the new mode.
        alarmControl.startAlarm(device, mode);

    }

    @Override
    public void toggleAlarm() {
        // In FIND_DEVICE mode, a beacon of version 2 or above toggles sound: connected flips and
        // the beacon is told to play or stop. Otherwise, for version 1 or MOVED_AWAY, the alarm
        // and simulator stop and alarmStopped is set.
        if ((mode == FindSession.FindMode.FIND_DEVICE) && device.getDeviceVersion() > 1) {
            if (connected) {
                connected = !connected;
                view.showDisconnected();
                alarmControl.stopSound(device);
            } else {
                connected = !connected;
                view.showConnected();
                alarmControl.playSound(device);
            }
        } else {
            AnalyticsLogger.logEvent("find_me_stop_alarm", 0L);
            alarmControl.stopAlarm();
            BeaconSimulator.stopAlarm();
            view.showAlarmStopped();
            alarmStopped = true;
        }
    }

    @Override
    public void onPhotoClicked() {
        if (AppConfig.DEBUG) {
            view.showDeviceMode(device, mode);
        }
    }

    @Override
    public String getDeviceMac() {
        // Returns a fixed marker text instead of null when no device is loaded.
        return (device != null) ? device.getMac() : "null - unexpected";
    }

    @Override
    public void onSignalChanged(SignalLevel type, int rssi) {

        // ALARM_TURNED_ON and ALARM_TURNED_OFF are notices, not levels, so they never change
        // signalState or mark the signal found. Example: NO_SIGNAL followed by ALARM_TURNED_ON
        // leaves signalActive false and only shows the signal as lost.
        if ((signalState != type) && type != SignalLevel.ALARM_TURNED_ON && type != SignalLevel.ALARM_TURNED_OFF) {
            signalState = type;
            view.showSignalState(signalState);
        }

        if (type == SignalLevel.NO_SIGNAL) {
            signalActive = false;
            view.showSignalLost();
        } else if (!signalActive) {
            if (type != SignalLevel.ALARM_TURNED_OFF && type != SignalLevel.ALARM_TURNED_ON) {
                signalActive = true;
                alarmStopped = false;
                view.showSignalFound();
            }
        }

        // Alarm notices affect the view only in MOVED_AWAY. ALARM_TURNED_OFF shows the stopped
        // look and clears alarmStopped.
        if (mode == FindSession.FindMode.MOVED_AWAY) {
            if (type == SignalLevel.ALARM_TURNED_ON && !alarmStopped) {
                view.showAlarmOn();
            } else if (type == SignalLevel.ALARM_TURNED_OFF) {
                view.showAlarmStopped();
                alarmStopped = false;
            }

        }
    }

    @Override
    public void onDisconnected(String mac) {
        // connected is cleared for any MAC. The hint appears only for this beacon, compared
        // ignoring case, at version 2 or above, in FIND_DEVICE mode.
        connected = false;
        if (device.getMac().equalsIgnoreCase(mac) && device.getDeviceVersion() > 1 && mode == FindSession.FindMode.FIND_DEVICE) {
            view.showFindHint();
        }
    }

    @Override
    public void onConnected(String mac) {
        // connected is set for any MAC. Reconnecting to this beacon in FIND_DEVICE mode plays its
        // sound at once.
        connected = true;
        if (device.getMac().equalsIgnoreCase(mac) && device.getDeviceVersion() > 1 && mode == FindSession.FindMode.FIND_DEVICE) {
            view.showConnected();
            alarmControl.playSound(device);
        }
    }

    @Override
    public void onConnectionState(int id, String mac) {
        // Ids 0 and 1 arrive from GATT connect and disconnect and from FindEvent levels. Only
        // debug builds set volume, full for 0 and half for 1, and other ids do nothing.
        switch (id) {
            case 0:
                if (AppConfig.DEBUG)
                    view.setVolume(1);
                break;
            case 1:
                if (AppConfig.DEBUG)
                    view.setVolume(0.5f);
                break;
        }
    }

    @Override
    public void update(Observable observable, Object o) {
        // Data store changes can arrive before a device is loaded, so they are ignored then.
        if (device == null) {
            return;
        }
        view.refreshDevice(device);
    }
}
