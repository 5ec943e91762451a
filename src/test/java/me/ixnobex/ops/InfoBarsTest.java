package me.ixnobex.ops;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothManager;
import android.location.LocationManager;
import android.os.PowerManager;
import android.provider.Settings;
import android.widget.TextView;

import me.ixnobex.Host;
import me.ixnobex.R;
import me.ixnobex.stubs.StubServers;
import me.ixnobex.stubs.StubTag;
import me.ixnobex.ui.activities.device.list.DeviceListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The tag list's top bars for power saving, location off and Bluetooth off, and their buttons. */
@RunWith(RobolectricTestRunner.class)
public class InfoBarsTest {

    @Test
    public void barsOpenTheSettingsTheyNameOneAfterAnother() throws Exception {
        Application app = Host.phone();
        shadowOf(app.getSystemService(BluetoothManager.class).getAdapter()).setEnabled(false);
        LocationManager location = app.getSystemService(LocationManager.class);
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(location).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        shadowOf(app.getSystemService(PowerManager.class)).setIsPowerSaveMode(true);
        StubServers servers = new StubServers().start();
        try {
            servers.addTag(Host.EMAIL, "C4:7C:8D:6A:11:22", StubTag.TAG_UUID, 7, 42);
            servers.addTag(Host.EMAIL, "C4:7C:8D:6A:33:44", StubTag.TAG_UUID, 7, 43);
            ActivityController<DeviceListActivity> screen = Host.controller(Host.launchSignedIn(servers));
            DeviceListActivity list = screen.get();

            Host.passUntil("a top bar", () -> title(list) != null);
            assertEquals(app.getString(R.string.dialog_save_energy_mode_title), title(list));
            // power saving: the details dialog's button opens the battery saver settings
            Host.tap(list, R.id.button_settings);
            Host.tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialogbutton));
            assertEquals(Settings.ACTION_BATTERY_SAVER_SETTINGS, shadowOf(list).getNextStartedActivity().getAction());
            // location off comes next (the Bluetooth bar queued before it gave way)
            assertEquals(app.getString(R.string.top_bar_info_no_gps_header), title(list));
            Host.tap(list, R.id.button_settings);
            assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(list).getNextStartedActivityForResult().intent.getAction());
            assertEquals(null, title(list));

            // back on the list, power saving was told once: Bluetooth off, then location off
            screen.pause().resume();
            Host.passUntil("a top bar", () -> title(list) != null);
            assertEquals(app.getString(R.string.top_bar_info_no_bluetooth_header), title(list));
            Host.tap(list, R.id.button_settings);
            assertEquals(Settings.ACTION_BLUETOOTH_SETTINGS, shadowOf(list).getNextStartedActivity().getAction());
            assertEquals(app.getString(R.string.top_bar_info_no_gps_header), title(list));
        } finally {
            servers.stop();
        }
    }

    private static String title(DeviceListActivity list) {
        TextView t = list.findViewById(R.id.textViewTitle);
        return t == null ? null : t.getText().toString();
    }
}
