package me.ixnobex.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import me.ixnobex.Host;
import me.ixnobex.sdk.service.IxnobexSdk;
import me.ixnobex.sdk.service.IxnobexSdkService;
import me.ixnobex.sdk.service.ServiceMode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowService;

/** The SDK's settings calls reach the running service through SettingsChangeListener. */
@RunWith(RobolectricTestRunner.class)
public class SettingsForwardingTest {

    @Test
    public void foregroundBatterySavingAndBluetoothSettingsChangeTheRunningService() {
        Application app = RuntimeEnvironment.getApplication();
        Host.battery(60, false);
        IxnobexSdk.start(app);
        ShadowService running = shadowOf(Host.service(IxnobexSdkService.class));
        Host.Modes modes = new Host.Modes();

        IxnobexSdk.setStartingForegroundService(app, true);
        Host.runServices();
        assertEquals(636, running.getLastForegroundNotificationId());
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(notifications.getNotificationChannel(running.getLastForegroundNotification().getChannelId()));
        IxnobexSdk.setStartingForegroundService(app, false);
        Host.runServices();
        assertTrue(running.isForegroundStopped());

        IxnobexSdk.setBatterySavingModeOn(app, true);
        Host.runServices();
        assertEquals(ServiceMode.BATTERY_SAVE, modes.last());
        IxnobexSdk.setBatterySavingModeOn(app, false);
        Host.runServices();
        assertEquals(ServiceMode.DEFAULT, modes.last());

        IxnobexSdk.setBluetoothAutoManagement(app, true);
        Host.runServices();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter().isEnabled());
    }
}
