/*
 * Allows scanning only while the pairing state is STOPPED, taking each new state from
 * PairingStateEvent on the EventBus. The sticky flag decides whether an event also notifies the
 * listener. An event handled while the flag is true, which is before init has cleared it or after
 * uninit, only updates the stored state. Once init has cleared the flag, each event also notifies
 * the listener.
 */
package me.ixnobex.sdk.condition.impl;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import me.ixnobex.sdk.condition.StartConditionBase;
import me.ixnobex.sdk.service.pairing.event.PairingStateEvent;
import me.ixnobex.sdk.service.pairing.event.PairingStateEvent.PairingState;

public class PairingServiceStartCondition extends StartConditionBase {

    /**
     * Starts as STOPPED, so canStart allows scanning before any event arrives.
     */
    private PairingState pairingState = PairingState.STOPPED;
    private EventBus eventBus;
    private boolean sticky = true;

    public PairingServiceStartCondition(ConditionListener listener, EventBus eventBus) {
        super(listener);
        this.eventBus = eventBus;
    }

    @Override
    public void init() {
        eventBus.register(this);
        sticky = false;
    }

    @Override
    public void uninit() {
        eventBus.unregister(this);
        sticky = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onNewPairingServiceStateEvent(PairingStateEvent pairingStateEvent) {
        pairingState = pairingStateEvent.getState();

        if (!sticky) {
            sticky = false;
            onConditionChanged();
        }
    }

    @Override
    public boolean canStart() {
        return pairingState == PairingState.STOPPED;
    }
}
