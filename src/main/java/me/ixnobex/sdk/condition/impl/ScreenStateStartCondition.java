/*
 * Blocks scanning only when the screen is on, Wi-Fi is on and the service mode is none of four
 * listed modes. In every other case it allows scanning, including before a screen or Wi-Fi event
 * has arrived. Screen and Wi-Fi states come from sticky EventBus events and the service mode from
 * a non-sticky one. Each update asks the listener to re-evaluate.
 */
package me.ixnobex.sdk.condition.impl;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import me.ixnobex.sdk.condition.StartConditionBase;
import me.ixnobex.sdk.scan.ScreenState;
import me.ixnobex.sdk.scan.SwitchState;
import me.ixnobex.sdk.service.ServiceMode;
import me.ixnobex.sdk.service.control.mode.ServiceModeEvent;

public class ScreenStateStartCondition extends StartConditionBase {
    private ScreenState screenState;
    private ServiceMode serviceMode = ServiceMode.UNKNOWN;
    private EventBus eventBus;
    private ConditionListener listener;

    private SwitchState wifiState;

    public ScreenStateStartCondition(ConditionListener listener, EventBus eventBus) {
        super(listener);
        this.eventBus = eventBus;
        this.listener = listener;
    }

    @Override
    public void init() {
        eventBus.register(this);
    }

    @Override
    public void uninit() {
        eventBus.unregister(this);
    }

    @Override
    public boolean canStart() {
        // Example: SCREEN_ON, Wi-Fi ON and mode UNKNOWN give false; switching the mode to
        // FIND_DEVICE, or turning the screen off, gives true.
        return screenState == null ||
                wifiState == null ||
                !screenState.equals(ScreenState.SCREEN_ON) ||
                !wifiState.equals(SwitchState.ON)
                || !isServiceModeAllowed();
    }

    private boolean isServiceModeAllowed() {
        return !serviceMode.equals(ServiceMode.NOTI_ONE) && !serviceMode.equals(ServiceMode.TEMOPORARY_COUNTINOUS_SCANNING)
                && !serviceMode.equals(ServiceMode.BROADCAST_PAIRING) && !serviceMode.equals(ServiceMode.FIND_DEVICE);

    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onNewScreenStateEvent(me.ixnobex.sdk.state.model.ScreenStateEvent screenStateEvent) {
        screenState = screenStateEvent.getScreenState();
        onConditionChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onNewWifiStateEvent(me.ixnobex.sdk.state.model.WifiState wifiStateEvent) {
        wifiState = wifiStateEvent.getWifiState();
        onConditionChanged();
    }

    /**
     * Not sticky, so a mode posted before registration is not replayed, and serviceMode stays
     * UNKNOWN until the next ServiceModeEvent.
     */
    @Subscribe
    public void onServiceModeChanged(ServiceModeEvent event) {
        serviceMode = event.getMode();
        onConditionChanged();
    }
}
