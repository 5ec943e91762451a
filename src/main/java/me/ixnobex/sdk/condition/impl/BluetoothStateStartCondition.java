/*
 * Allows scanning only while the last BluetoothState from the EventBus said Bluetooth is enabled;
 * each event updates the flag and asks the listener to re-evaluate.
 */
package me.ixnobex.sdk.condition.impl;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import me.ixnobex.sdk.condition.StartConditionBase;
import me.ixnobex.sdk.state.model.BluetoothState;
import me.ixnobex.sdk.util.Logger;

public class BluetoothStateStartCondition extends StartConditionBase {

    /**
     * False until the first event arrives, so Bluetooth counts as off before any state is known.
     */
    private boolean bluetoothEnabled;
    private EventBus eventBus;

    public BluetoothStateStartCondition(ConditionListener listener, EventBus eventBus) {
        super(listener);
        this.eventBus = eventBus;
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
        return bluetoothEnabled;
    }


    /**
     * Sticky, so registering replays the latest BluetoothState at once.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onNewBluetoothEvent(BluetoothState bluetoothState) {
        bluetoothEnabled = bluetoothState.isEnabled();
        Logger.log("BluetoothStateStartCondition" + " - condition: isBTEnabled " + bluetoothEnabled);
        onConditionChanged();
    }
}
