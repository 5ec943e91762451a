package me.ixnobex.ops;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import me.ixnobex.Host;
import me.ixnobex.R;
import me.ixnobex.sdk.firmware.model.BeaconToUpdate;
import me.ixnobex.sdk.firmware.model.FirmwareUpdateRequest;
import me.ixnobex.sdk.service.IxnobexSdk;
import me.ixnobex.stubs.StubServers;
import me.ixnobex.stubs.StubStore;
import me.ixnobex.stubs.StubTag;
import me.ixnobex.stubs.StubTagGatt;
import me.ixnobex.ui.activities.device.list.DeviceListActivity;
import me.ixnobex.ui.activities.device.update.UpdateDeviceActivity;
import me.ixnobex.ui.activities.device.update.receiver.UpdateFirmwareVersionReceiver;
import me.ixnobex.ui.notification.NotificationType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The charging phone fetches the firmware; the list searches for its tag with older firmware;
 * the notice and the top bar open the update screen, which updates the tag over DFU.
 */
@RunWith(RobolectricTestRunner.class)
public class TagFirmwareUpdateTest {

    private static final String KEYS = "C4:7C:8D:6A:11:22";

    @Test
    public void tagWithOlderFirmwareNearbyIsUpdatedFromTheNoticeOrTheBar() throws Exception {
        Application app = Host.phone();
        Host.battery(80, true);
        StubServers servers = new StubServers().start();
        try {
            byte[] image = new byte[400];
            for (int i = 0; i < image.length; i++)
                image[i] = (byte) (i * 7);
            servers.putFile("firmware.txt", "2\n".getBytes());
            servers.putFile("firmware.zip", zip(image));
            StubStore.Tag keys = servers.store().tag(servers.addTag(Host.EMAIL, KEYS, StubTag.TAG_UUID, 7, 42));
            keys.name = "Keys";
            keys.deviceVersion = 1;
            keys.firmwareVersion = 1;
            StubStore.Tag bag = servers.store().tag(servers.addTag(Host.EMAIL, "C4:7C:8D:6A:33:44", StubTag.TAG_UUID, 7, 43));
            bag.deviceVersion = 1;
            bag.firmwareVersion = 2;
            StubTag keysAir = new StubTag(KEYS, StubTag.TAG_UUID, 7, 42);

            ActivityController<DeviceListActivity> screen = Host.controller(Host.launchSignedIn(servers));
            DeviceListActivity list = screen.get();
            // the synchronize jobs of the charging phone fetch the version file and the firmware
            Host.passUntil("the fetched firmware", () -> IxnobexSdk.getActualNotiOneFirmwareVersion(app) == 2);
            assertTrue(servers.store().requests().containsAll(Arrays.asList("GET firmware.txt", "GET firmware.zip")));

            // back on the list, it looks for the tag with older firmware; the tag comes in range
            screen.pause().resume();
            NotificationManager notices = app.getSystemService(NotificationManager.class);
            int notice = NotificationType.NOTIFICATION_UPDATE_FIRMWARE.getNotificationId();
            Host.passUntil("the update notice", () -> shadowOf(notices).getNotification(notice) != null, keysAir);
            shadowOf(notices).getNotification(notice).contentIntent.send();
            Intent fromNotice = shadowOf(app).getNextStartedActivity();
            assertEquals(UpdateDeviceActivity.class.getName(), fromNotice.getComponent().getClassName());
            List<BeaconToUpdate> older = ((FirmwareUpdateRequest) fromNotice.getSerializableExtra(
                    UpdateFirmwareVersionReceiver.FIRMWARE_REQUEST_KEY)).getBeacons();
            assertEquals(1, older.size());
            assertEquals(KEYS, older.get(0).getMac());
            // the top bar says the same; its button opens the update screen for the tag
            assertEquals(app.getString(R.string.top_bar_info_new_firmware_header),
                    ((TextView) list.findViewById(R.id.textViewTitle)).getText().toString());
            Host.tap(list, R.id.button_settings);
            UpdateDeviceActivity update = Host.next(UpdateDeviceActivity.class);
            TextView getCloser = update.findViewById(R.id.header_description);
            Host.passUntil("the get-closer text", () -> getCloser.getText().length() > 0);
            assertEquals(app.getString(R.string.update_firmware_get_closer_desc, "Keys"), getCloser.getText().toString());

            // held next to the phone, the tag is updated over DFU, with progress, to its result
            keysAir.rssi(-45);
            StubTagGatt keysGatt = new StubTagGatt(KEYS, -45);
            Set<String> shown = new LinkedHashSet<>();
            Host.passUntil("the update's progress", () -> reached(update, shown, "UpdateDeviceProgressFragment"), keysAir);
            // the DFU session runs in real time, some seconds (up to 30 s here)
            Host.waitFor("the update's result", () -> reached(update, shown, "UpdateDeviceResultFragment"));
            assertEquals(Arrays.asList("GetCloserFragment", "UpdateDeviceProgressFragment", "UpdateDeviceResultFragment"),
                    new ArrayList<>(shown));
            assertEquals(app.getString(R.string.update_firmware_success), ((TextView) update.findViewById(R.id.header)).getText().toString());
            assertArrayEquals(image, keysGatt.firmware());
            // continue: nothing is left to update, the screen closes
            Host.tap(update, R.id.action_button);
            Host.passUntil("the update screen to close", update::isFinishing);
        } finally {
            servers.stop();
        }
    }

    /** Notes the screen the update shows now; whether that screen was shown so far. */
    private static boolean reached(UpdateDeviceActivity update, Set<String> shown, String screen) {
        shown.add(update.getSupportFragmentManager().findFragmentById(R.id.fragments_container).getClass().getSimpleName());
        return shown.contains(screen);
    }

    /** A firmware package as nrfutil makes it for legacy DFU: the application image alone. */
    private static byte[] zip(byte[] application) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("application.bin"));
            zip.write(application);
            zip.closeEntry();
        }
        return out.toByteArray();
    }
}
