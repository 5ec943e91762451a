/*
 * Copies the latest battery state from the event bus into each beacon state model passed to
 * updateModels. Because the subscription is sticky, the last posted BatteryState is delivered as
 * soon as init registers this object.
 */
package me.ixnobex.sdk.battery;

import java.util.List;

import me.ixnobex.sdk.model.IBeaconState;
import me.ixnobex.sdk.state.model.BatteryState;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BatteryModelUpdater implements BatteryDataSink {

    private EventBus bus;
    private BatteryState batteryState;

    public BatteryModelUpdater(EventBus bus) {
        this.bus = bus;
    }

    @Override
    public void updateModels(List<? extends IBeaconState> models) {
        for(IBeaconState model : models) {
            // pass battery state in model
            if (batteryState != null) {
                model.setActive(batteryState.isCharging());
                model.setState((int) batteryState.getLevel());
            }
        }
    }

    @Override
    public void init() {
        bus.register(this);
    }

    @Override
    public void uninit() {
        bus.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onNewBatteryEvent(BatteryState event) {
        batteryState = new BatteryState(event);

    }
}
