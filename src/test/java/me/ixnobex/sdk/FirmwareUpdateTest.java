package me.ixnobex.sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import me.ixnobex.Host;
import me.ixnobex.conf.external.jobs.FirmwareDownloaderJob;
import me.ixnobex.sdk.downloader.DownloaderService;
import me.ixnobex.sdk.firmware.FirmwareUpdateManager;
import me.ixnobex.sdk.firmware.events.FirmwareBeaconsAroundEvent;
import me.ixnobex.sdk.firmware.events.FirmwareUpdateEvent;
import me.ixnobex.sdk.firmware.events.FirmwareUpdateEvent.State;
import me.ixnobex.sdk.firmware.helper.FirmwareUpdateHelper;
import me.ixnobex.sdk.firmware.model.BeaconToUpdate;
import me.ixnobex.sdk.firmware.model.FirmwareUpdateRequest;
import me.ixnobex.sdk.gatt.model.GattConnectionRequest;
import me.ixnobex.sdk.gatt.model.GattDeviceBasicInfo;
import me.ixnobex.sdk.service.IxnobexSdk;
import me.ixnobex.stubs.StubServers;
import me.ixnobex.stubs.StubTagGatt;

import no.nordicsemi.android.dfu.DfuBaseService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A firmware search finds the tag around, a stopped update does not run, an update runs the
 * Nordic DFU library's session with the downloaded firmware zip and stores the tag's new version.
 */
@RunWith(RobolectricTestRunner.class)
public class FirmwareUpdateTest {

    private static final String MAC = "C0:11:22:33:44:55";
    private final List<State> states = Collections.synchronizedList(new ArrayList<>());
    private volatile FirmwareBeaconsAroundEvent around;

    @Subscribe
    public void on(FirmwareUpdateEvent e) {
        if (states.isEmpty() || states.get(states.size() - 1) != e.getState())
            states.add(e.getState());
    }

    @Subscribe
    public void on(FirmwareBeaconsAroundEvent e) {
        around = e;
    }

    @Test
    public void searchFindsTheTagAndAnUpdateRunsDfuAndStoresTheVersion() throws Exception {
        StubServers servers = new StubServers().start();
        try {
            Application app = Host.gattPhone();
            byte[] image = new byte[400];
            for (int i = 0; i < image.length; i++)
                image[i] = (byte) (i * 7);
            servers.putFile("firmware.txt", "2\n".getBytes());
            servers.putFile("firmware.zip", zip(image));
            // the host app's synchronize job (NotiOneApp adds it) fetches the firmware and its version
            boolean[] fetched = {false};
            new FirmwareDownloaderJob(app, () -> fetched[0] = true, new DownloaderService(app)).start();
            Host.waitFor("the firmware fetched", () -> fetched[0]);
            EventBus.getDefault().register(this);
            StubTagGatt tag = new StubTagGatt(MAC, -50);
            IxnobexSdk.start(app);
            GattConnectionRequest connect = new GattConnectionRequest();
            connect.add(new GattDeviceBasicInfo(MAC, 2, 7, 3));
            IxnobexSdk.connectGatt(app, connect);
            Host.waitFor("the counter notifying", () -> tag.notifying(StubTagGatt.COUNTER));

            // an update stopped before the next scan cycle does not run; a search finds the tag then
            IxnobexSdk.updateBeacons(app, request());
            IxnobexSdk.stopUpdateFirmware(app);
            IxnobexSdk.searchBeaconsForUpdate(app, request());
            Host.passUntil("the tag found around", () -> around != null);
            assertEquals(MAC, around.getFirmwareUpdateRequest().getBeacons().get(0).getMac());
            Intent near = shadowOf(app).getBroadcastIntents().stream()
                    .filter(i -> FirmwareUpdateManager.SEARCH_BEACON_ACTION.equals(i.getAction())).findFirst().get();
            assertEquals(app.getPackageName(), near.getPackage());
            assertNotNull(near.getSerializableExtra(BeaconToUpdate.EXTRA_IS_NEAR));
            assertEquals(Arrays.asList(State.INIT), states);

            IxnobexSdk.updateBeacons(app, request());
            Host.passUntil("the update's end", () -> states.contains(State.SUCCESS) || states.contains(State.ERROR));
            assertEquals(Arrays.asList(State.INIT, State.CONNECTING, State.CONNECTED, State.DFU_STARTED,
                    State.PROGRESS_CHANGED, State.SUCCESS), states);
            assertArrayEquals(image, tag.firmware());
            assertEquals(2, FirmwareUpdateHelper.getBeaconFirmwareVersion(app, MAC, 1));
            assertNotNull(app.getSystemService(NotificationManager.class)
                    .getNotificationChannel(DfuBaseService.NOTIFICATION_CHANNEL_DFU));

            IxnobexSdk.continueUpdateFirmware(app);
            Host.runServices();
            assertEquals(State.NOTHING_TO_UPDATE, states.get(states.size() - 1));
        } finally {
            servers.stop();
        }
    }

    /** The tag, known to run firmware 1. */
    private static FirmwareUpdateRequest request() {
        FirmwareUpdateRequest request = new FirmwareUpdateRequest();
        request.addBeacon(new BeaconToUpdate(MAC, "keys", 1));
        return request;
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
