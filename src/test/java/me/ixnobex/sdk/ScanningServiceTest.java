package me.ixnobex.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.bluetooth.BluetoothManager;

import me.ixnobex.Host;
import me.ixnobex.sdk.pref.PrefKey;
import me.ixnobex.sdk.pref.Prefs;
import me.ixnobex.sdk.service.IxnobexSdk;
import me.ixnobex.sdk.service.IxnobexSdkService;

import org.altbeacon.beacon.BeaconManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The SDK's calls drive the background scanning service and its ranging periods. */
@RunWith(RobolectricTestRunner.class)
public class ScanningServiceTest {

    @Test
    public void sdkCallsStartRangeInTheModesPeriodsAndStopTheService() {
        Application app = Host.phone();
        BeaconManager ranging = BeaconManager.getInstanceForApplication(app);
        IxnobexSdk.setStartingForegroundService(app, true);

        IxnobexSdk.start(app);
        Host.waitFor("a radio scan", () -> radioScans(app) > 0);
        assertEquals("allbeacons", ranging.getRangedRegions().iterator().next().getUniqueId());
        assertPeriods(ranging, 10_000, 50_000);
        Notification shown = shadowOf(Host.service(IxnobexSdkService.class)).getLastForegroundNotification();
        assertNotNull(shown);
        assertNotNull(app.getSystemService(NotificationManager.class).getNotificationChannel(shown.getChannelId()));

        IxnobexSdk.startInForegroundMode(app);
        Host.runServices();
        assertPeriods(ranging, 5000, 1000);

        IxnobexSdkService first = Host.service(IxnobexSdkService.class);
        IxnobexSdk.restart(app);
        Host.runServices();
        assertNotSame(first, Host.service(IxnobexSdkService.class));
        assertPeriods(ranging, 10_000, 50_000);

        IxnobexSdk.stop(app);
        Host.runServices();
        assertNull(Host.service(IxnobexSdkService.class));
        assertFalse(IxnobexSdk.canStartWithApp(app));
        Host.waitFor("the radio scans to stop", () -> radioScans(app) == 0);

        IxnobexSdk.start(app);
        Host.runServices();
        IxnobexSdkService loggedIn = Host.service(IxnobexSdkService.class);
        IxnobexSdk.logout(app);
        Host.runServices();
        assertNotNull(Host.service(IxnobexSdkService.class));
        assertNotSame(loggedIn, Host.service(IxnobexSdkService.class));

        IxnobexSdk.stopPermanently(app);
        Host.runServices();
        assertNull(Host.service(IxnobexSdkService.class));
        assertTrue(Prefs.getPrefs(app).getBoolean(PrefKey.LIBRARY_CANNOT_START));
    }

    private static int radioScans(Application app) {
        return shadowOf(app.getSystemService(BluetoothManager.class).getAdapter().getBluetoothLeScanner())
                .getActiveScans().size();
    }

    private static void assertPeriods(BeaconManager ranging, long on, long off) {
        assertEquals(on, ranging.getBackgroundScanPeriod());
        assertEquals(off, ranging.getBackgroundBetweenScanPeriod());
    }
}
