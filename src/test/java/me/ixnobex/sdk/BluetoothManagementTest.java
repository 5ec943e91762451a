package me.ixnobex.sdk;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import me.ixnobex.Host;
import me.ixnobex.sdk.service.IxnobexSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * With Bluetooth auto-management on, the service switches Bluetooth on a minute after the
 * screen goes off and back off when it comes on; restartBluetooth turns it off and on again.
 */
@RunWith(RobolectricTestRunner.class)
public class BluetoothManagementTest {

    @Test
    public void autoManagementFollowsTheScreenAndRestartTogglesTheAdapter() {
        Application app = RuntimeEnvironment.getApplication();
        BluetoothAdapter adapter = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        IxnobexSdk.setBluetoothAutoManagement(app, true);
        Host.battery(60, false);
        IxnobexSdk.start(app);
        Host.runServices();

        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idleFor(Duration.ofSeconds(59));
        assertFalse(adapter.isEnabled());
        idleFor(Duration.ofSeconds(2));
        assertTrue(adapter.isEnabled());
        adapterState(BluetoothAdapter.STATE_ON);

        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        idleFor(Duration.ofSeconds(1));
        assertFalse(adapter.isEnabled());
        adapterState(BluetoothAdapter.STATE_OFF);

        shadowOf(adapter).setEnabled(true);
        adapterState(BluetoothAdapter.STATE_ON);
        IxnobexSdk.restartBluetooth(app);
        Host.runServices();
        assertFalse(adapter.isEnabled());
        idleFor(Duration.ofSeconds(5));
        assertTrue(adapter.isEnabled());
        idleFor(Duration.ofSeconds(5));
        assertTrue(adapter.isDiscovering());
    }

    /** The broadcast Android sends when the adapter has switched. */
    private static void adapterState(int state) {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_STATE, state));
        ShadowLooper.idleMainLooper();
    }

    private static void idleFor(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }
}
