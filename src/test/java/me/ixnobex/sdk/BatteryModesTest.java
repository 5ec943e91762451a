package me.ixnobex.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import me.ixnobex.Host;
import me.ixnobex.sdk.service.IxnobexSdk;
import me.ixnobex.sdk.service.IxnobexSdkService;
import me.ixnobex.sdk.service.ServiceMode;
import me.ixnobex.sdk.service.control.monitoring.RestartServiceReceiver;
import me.ixnobex.stubs.StubServers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

/**
 * Battery broadcasts and the battery-saving setting pick the running service's mode; a big
 * drain with the screen off stops the service until the restart alarm starts it again.
 */
@RunWith(RobolectricTestRunner.class)
public class BatteryModesTest {

    @Test
    public void batteryStatePicksTheModeAndABigScreenOffDrainStopsTheServiceUntilTheRestartAlarm() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StubServers servers = new StubServers(-1, StubServers.SDK_PORT, StubServers.HTTPS_PORT, -1).start();
        try {
            ShadowAlarmManager.setAutoSchedule(true);
            Host.Modes modes = new Host.Modes();
            Host.battery(60, false);
            IxnobexSdk.start(app);
            Host.runServices();
            Host.battery(61, true);
            Host.battery(20, false);
            Host.battery(60, false);
            assertEquals(Arrays.asList(ServiceMode.DEFAULT, ServiceMode.CHARGING, ServiceMode.LOW_BATTERY,
                    ServiceMode.DEFAULT), modes.seen);

            app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
            Host.battery(58, false);
            Host.battery(56, false);
            assertEquals(ServiceMode.BATTERY_TOO_MUCH_CONSUMPTION, modes.last());
            assertNull(Host.service(IxnobexSdkService.class));
            assertEquals(TimeUnit.MINUTES.toMillis(30), Host.alarmDelay(RestartServiceReceiver.class));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(30));
            assertNotNull(Host.service(IxnobexSdkService.class));

            // low battery up to 25 %; the battery-saving setting
            modes.seen.clear();
            Host.battery(25, false);
            Host.battery(26, false);
            IxnobexSdk.setBatterySavingModeOn(app, true);
            Host.battery(27, false);
            assertEquals(Arrays.asList(ServiceMode.LOW_BATTERY, ServiceMode.DEFAULT, ServiceMode.BATTERY_SAVE), modes.seen);
        } finally {
            servers.stop();
        }
    }
}
