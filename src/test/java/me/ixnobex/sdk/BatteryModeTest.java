package me.ixnobex.sdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import me.ixnobex.sdk.service.IxnobexSdk;
import me.ixnobex.sdk.service.ServiceMode;
import me.ixnobex.sdk.service.conf.config.ConfigHolder;
import me.ixnobex.sdk.service.conf.config.ConfigStore;
import me.ixnobex.sdk.service.control.mode.BatteryModeTracker;
import me.ixnobex.sdk.service.control.precondition.ScanPreconditions;
import me.ixnobex.sdk.state.monitor.BatteryStateManager;
import me.ixnobex.sdk.stats.ServiceEventListener;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The battery broadcast picks the scanning mode, and its periods, that replace a modifiable mode. */
@RunWith(RobolectricTestRunner.class)
public class BatteryModeTest {

    @Test
    public void chargingBatterySavingAndLowBatteryPickTheModeAndItsPeriods() {
        Application app = RuntimeEnvironment.getApplication();
        ConfigStore.setCurrent(ConfigHolder.defaultFeatures());
        EventBus bus = new EventBus();
        List<ServiceMode> requested = new ArrayList<>();
        BatteryModeTracker tracker = new BatteryModeTracker(app, bus, requested::add);
        tracker.applyPreconditions(new ScanPreconditions(app));
        battery(app, 80, BatteryManager.BATTERY_STATUS_DISCHARGING);
        new BatteryStateManager(app, bus, new ServiceEventListener() {
            @Override
            public void onWorkTimeUpdated() {
            }

            @Override
            public void onServiceModeChanged(ServiceMode serviceMode) {
            }
        }).init();
        requested.clear(); // mode requests follow changes after the first reading
        assertMode(ServiceMode.DEFAULT, 10_000, 50_000, tracker.resolveMode(ServiceMode.DEFAULT_APP));

        battery(app, 20, BatteryManager.BATTERY_STATUS_CHARGING);
        assertMode(ServiceMode.CHARGING, 5000, 1000, tracker.resolveMode(ServiceMode.DEFAULT));
        IxnobexSdk.setBatterySavingModeOn(app, true);
        battery(app, 20, BatteryManager.BATTERY_STATUS_DISCHARGING);
        assertMode(ServiceMode.BATTERY_SAVE, 10_000, 900_000, tracker.resolveMode(ServiceMode.DEFAULT_APP_BLUETOOTH));
        IxnobexSdk.setBatterySavingModeOn(app, false);
        battery(app, 25, BatteryManager.BATTERY_STATUS_DISCHARGING);
        assertMode(ServiceMode.LOW_BATTERY, 10_000, 900_000, tracker.resolveMode(ServiceMode.DEFAULT));
        battery(app, 26, BatteryManager.BATTERY_STATUS_DISCHARGING);
        assertEquals(ServiceMode.DEFAULT, tracker.resolveMode(ServiceMode.DEFAULT));
        // Modes the user or the app chose stay.
        assertEquals(ServiceMode.NOTI_ONE, tracker.resolveMode(ServiceMode.NOTI_ONE));
        assertEquals(List.of(ServiceMode.CHARGING, ServiceMode.BATTERY_SAVE, ServiceMode.LOW_BATTERY, ServiceMode.DEFAULT),
                requested);
    }

    private static void assertMode(ServiceMode expected, long on, long off, ServiceMode mode) {
        assertEquals(expected, mode);
        assertEquals(on, ConfigStore.getBasicLibraryConfig().getScanPeriod(mode));
        assertEquals(off, ConfigStore.getBasicLibraryConfig().getScanLimit(mode));
    }

    private static void battery(Application app, int percent, int status) {
        Intent intent = new Intent(Intent.ACTION_BATTERY_CHANGED);
        intent.putExtra(BatteryManager.EXTRA_LEVEL, percent);
        intent.putExtra(BatteryManager.EXTRA_SCALE, 100);
        intent.putExtra(BatteryManager.EXTRA_STATUS, status);
        app.sendStickyBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
