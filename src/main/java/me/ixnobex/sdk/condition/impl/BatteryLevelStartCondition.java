/*
 * Event-driven battery condition: while registered, it takes each BatteryState from the EventBus,
 * keeps the sufficiency result and triggers a re-evaluation.
 */
package me.ixnobex.sdk.condition.impl;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import me.ixnobex.sdk.condition.StartConditionBase;
import me.ixnobex.sdk.state.model.BatteryState;
import me.ixnobex.sdk.util.Logger;

/**
 * Allows scanning exactly when the latest BatteryState reports isSufficient().
 */
public class BatteryLevelStartCondition extends StartConditionBase {
    /**
     * False until the first event arrives, so canStart refuses before any battery state is known.
     */
    private boolean batteryConditionMet;
    private EventBus eventBus;

    public BatteryLevelStartCondition(ConditionListener listener, EventBus eventBus) {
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
        return batteryConditionMet;
    }


    /**
     * Sticky, so registering in init delivers the last posted BatteryState at once instead of
     * waiting for the next change.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onNewBatteryEvent(BatteryState batteryState) {
        batteryConditionMet = batteryState.isSufficient();
        Logger.log("BatteryLevelStartCondition " + "condition: " + batteryState.getLevel());
        onConditionChanged();
    }
}
