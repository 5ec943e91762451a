/*
 * Watches battery drain while the screen is off and notifies a BigDrainListener when the level
 * falls by at least the configured amount. Battery and screen events arrive through sticky
 * EventBus subscriptions once init registers this object. A screen-off event stores the baseline
 * level, and later battery events while off, plus the next screen-on, feed checkDrain. Charging, a
 * rising level, a reached threshold or an hour of accumulated time clears the running sums.
 */
package me.ixnobex.sdk.battery.usage;

import java.util.concurrent.TimeUnit;

import me.ixnobex.sdk.scan.ScreenState;
import me.ixnobex.sdk.service.conf.config.ConfigStore;
import me.ixnobex.sdk.state.model.BatteryState;
import me.ixnobex.sdk.state.model.ScreenStateEvent;
import me.ixnobex.sdk.util.Logger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class BatteryUsageController {


    /**
     * Static, so each new instance's constructor overwrites it for all instances from the config
     * value; zero or less makes init return before registering, so no checks run.
     */
    private static  float drainThreshold = 3f;
    private BigDrainListener listener;
    private EventBus bus;

    private long lastTimestamp;
    private long deltaTimeSum;
    private float deltaBatterySum;

    /**
     * -1 marks that no baseline exists yet; a screen-on event only triggers a check after a
     * screen-off event has stored a real level.
     */
    private float lastBatteryLevel;
    private float batteryLevel;
    private boolean charging;
    private ScreenState screenState;
    private long screenOffTime;


    public BatteryUsageController(EventBus bus, BigDrainListener listener) {
        this.bus = bus;
        this.listener = listener;

        drainThreshold = ConfigStore.getBasicLibraryConfig().getOtherSettings().maxBatteryDrainPercent;
    }


    public void init () {
        //drainTreshold = is 0 - no battery usage control
        if (drainThreshold <= 0) return;

        Logger.logToFile("BatteryUsageController.txt", " init()");
        lastBatteryLevel = -1;
        lastTimestamp = System.currentTimeMillis();

        if (!bus.isRegistered(this))
            bus.register(this);
    }

    public void uninit(){
        if (bus.isRegistered(this))
        bus.unregister(this);
    }

    public void setListener(BigDrainListener listener) {
        this.listener = listener;
    }

    private void checkDrain() {
        if (charging) {
            reset();
        } else {

            // Time is counted from lastTimestamp, which init, reset and each check set, not from
            // the screen-off moment. Example with a threshold of 3: screen off at 80, then a
            // reading of 78 gives a sum of 2, then 76 brings it to 4, which resets the sums and
            // fires the listener.
            deltaTimeSum += System.currentTimeMillis() - lastTimestamp;
            deltaBatterySum += (lastBatteryLevel - batteryLevel);


            Logger.logToFile("BatteryUsageController.txt", "deltaTimeSum " + deltaTimeSum + " deltaBatterySum " + deltaBatterySum);
            Logger.log("BatteryUsageController deltaTimeSum " + deltaTimeSum + " deltaBatterySum " + deltaBatterySum);


            lastBatteryLevel = batteryLevel;
            lastTimestamp = System.currentTimeMillis();

            // After an hour the sums are cleared before the threshold test, so the test in this
            // call sees a sum of zero.
            if (deltaTimeSum >= TimeUnit.HOURS.toMillis(1))
                reset();

            if (deltaBatterySum >= drainThreshold) {
                reset();
                if (listener != null) {
                    Logger.logToFile("BatteryUsageController.txt", "onBigbatteryDrain");
                    listener.onBigBatteryDrain();
                }
            }
            else if (deltaBatterySum <0) {
                reset();
            }
        }
    }

    /**
     * lastBatteryLevel is kept, so the next check measures the drop from the latest reading.
     */
    private void reset() {
        Logger.logToFile("BatteryUsageController.txt", "reset deltaTime & deltaBattery");
        deltaTimeSum = 0;
        deltaBatterySum = 0f;
        lastTimestamp = System.currentTimeMillis();
    }

    @Subscribe(sticky = true)
    public void BatteryStateEventReceiver(BatteryState event) {
        if (event!=null) {
            charging = event.isCharging();
            batteryLevel = event.getLevel();
            Logger.logToFile("BatteryUsageController.txt", "BatteryStateEventReceiver currentBatteryLevel " + batteryLevel);

            if (screenState == ScreenState.SCREEN_OFF)
                checkDrain();
        }

    }

    @Subscribe(sticky = true)
    public void ScreenStateEventReceiver (ScreenStateEvent event) {
        if (event!=null) {
            screenState = event.getScreenState();
            Logger.logToFile("BatteryUsageController.txt", "BatteryStateEventReceiver ScreenStateEventReceiver " + screenState);

            if (screenState == ScreenState.SCREEN_OFF) {
                lastBatteryLevel = batteryLevel;
                screenOffTime = System.currentTimeMillis();
            }
            else if (screenState == ScreenState.SCREEN_ON  && lastBatteryLevel !=-1) {
                checkDrain();
            }

        }

    }

}
