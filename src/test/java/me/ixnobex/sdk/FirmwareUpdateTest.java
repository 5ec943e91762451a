package me.ixnobex.sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import me.ixnobex.conf.external.jobs.FirmwareDownloaderJob;
import me.ixnobex.sdk.downloader.DownloaderService;
import me.ixnobex.sdk.firmware.events.FirmwareBeaconsAroundEvent;
import me.ixnobex.sdk.firmware.events.FirmwareUpdateEvent;
import me.ixnobex.sdk.firmware.model.BeaconToUpdate;
import me.ixnobex.sdk.firmware.model.FirmwareUpdateRequest;
import me.ixnobex.sdk.gatt.model.GattConnectionRequest;
import me.ixnobex.sdk.gatt.model.GattDeviceBasicInfo;
import me.ixnobex.sdk.pref.Prefs;
import me.ixnobex.sdk.service.IxnobexSdk;
import me.ixnobex.stubs.StubServers;
import me.ixnobex.stubs.StubTagGatt;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FirmwareUpdateTest {

    static final String MAC = "C0:11:22:33:44:55";

    public static class Events {
        final List<Object> seen = new ArrayList<>();

        @Subscribe
        public void on(FirmwareUpdateEvent e) {
            seen.add(e.getState());
        }

        @Subscribe
        public void on(FirmwareBeaconsAroundEvent e) {
            seen.add(e);
        }
    }

    @Test
    public void update() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out; IxnobexSdk.debug(true);
        StubServers servers = new StubServers().start();
        try {
            Application app = GattHost.phone();
            byte[] image = new byte[400];
            for (int i = 0; i < image.length; i++)
                image[i] = (byte) (i * 7);
            servers.putFile("firmware.txt", "2\n".getBytes());
            servers.putFile("firmware.zip", zip(image));
            boolean[] downloaded = {false};
            FirmwareDownloaderJob job = new FirmwareDownloaderJob(app, () -> downloaded[0] = true, new DownloaderService(app));
            job.start();
            GattHost.await(() -> downloaded[0]);
            System.out.println("DBG version " + IxnobexSdk.getActualNotiOneFirmwareVersion(app));
            java.io.File f = new java.io.File(new me.ixnobex.sdk.downloader.ItemToDownload(app, me.ixnobex.sdk.downloader.ItemFile.FIRMWARE).getPathToZipWithFirmware());
            System.out.println("DBG file " + f + " " + f.length());
            try (java.util.zip.ZipInputStream zi = new java.util.zip.ZipInputStream(new java.io.FileInputStream(f))) {
                for (ZipEntry e = zi.getNextEntry(); e != null; e = zi.getNextEntry()) System.out.println("DBG entry " + e.getName() + " " + zi.readAllBytes().length);
            }

            Events events = new Events();
            EventBus.getDefault().register(events);
            no.nordicsemi.android.dfu.DfuServiceListenerHelper.registerLogListener(app, (a, l, m) -> System.out.println("DBG dfu " + m));
            StubTagGatt tag = new StubTagGatt(MAC, -50);
            IxnobexSdk.start(app);
            GattConnectionRequest request = new GattConnectionRequest();
            request.add(new GattDeviceBasicInfo(MAC, 2, 7, 3));
            IxnobexSdk.connectGatt(app, request);
            GattHost.await(() -> tag.notifying(StubTagGatt.COUNTER));

            FirmwareUpdateRequest search = new FirmwareUpdateRequest();
            search.addBeacon(new BeaconToUpdate(MAC, "keys", 1));
            IxnobexSdk.searchBeaconsForUpdate(app, search);
            scanUntil(() -> !events.seen.isEmpty());
            System.out.println("DBG events " + events.seen + " broadcasts " + shadowOf(app).getBroadcastIntents());

            FirmwareUpdateRequest update = new FirmwareUpdateRequest();
            update.addBeacon(new BeaconToUpdate(MAC, "keys", 1));
            IxnobexSdk.updateBeacons(app, update);
            scanUntil(() -> tag.firmware() != null && events.seen.contains(FirmwareUpdateEvent.State.SUCCESS));
            System.out.println("DBG events " + events.seen);
            assertArrayEquals(image, tag.firmware());
            System.out.println("DBG stored " + Prefs.getPrefs(app).getInt("Firmware:" + MAC, 0));
        } finally {
            servers.stop();
        }
    }

    static void scanUntil(java.util.function.BooleanSupplier condition) throws Exception {
        for (int i = 0; i < 30 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            GattHost.runServices();
            Thread.sleep(300);
            GattHost.runServices();
        }
        if (!condition.getAsBoolean())
            for (java.util.Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet())
                if (e.getKey().getName().contains("Intent") || e.getKey().getName().contains("Dfu"))
                    System.out.println("DBG thread " + e.getKey() + "\n  " + java.util.Arrays.toString(e.getValue()).replace(", ", "\n  "));
        assertTrue(condition.getAsBoolean());
    }

    static byte[] zip(byte[] application) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream z = new ZipOutputStream(out)) {
            z.putNextEntry(new ZipEntry("application.bin"));
            z.write(application);
            z.closeEntry();
        }
        return out.toByteArray();
    }
}
