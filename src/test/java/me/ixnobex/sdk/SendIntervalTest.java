package me.ixnobex.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.ixnobex.Host;
import me.ixnobex.sdk.beacon.BeaconSendApi;
import me.ixnobex.sdk.beacon.BeaconSender;
import me.ixnobex.sdk.beacon.store.DefaultBeaconStore;
import me.ixnobex.sdk.model.BeaconModel;
import me.ixnobex.sdk.model.IBeacon;
import me.ixnobex.sdk.model.SerializableBeacon;
import me.ixnobex.sdk.protocol.beacon.Messages;
import me.ixnobex.stubs.StubServers;
import me.ixnobex.stubs.StubTag;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Sightings go out at most every five minutes; what waits is kept, 50 rows a load, for a week. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "me.ixnobex.sdk") // the SDK's clock is Robolectric's
public class SendIntervalTest {

    @Test
    public void standardSendsWaitFiveMinutesInTheStoreWhichKeepsSightingsAWeek() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StubServers servers = new StubServers(-1, StubServers.SDK_PORT, -1, -1).start();
        try {
            DefaultBeaconStore store = new DefaultBeaconStore(app);
            List<SerializableBeacon> sent = new ArrayList<>();
            BeaconSender sender = new BeaconSender(app, new BeaconSendApi.Callback<SerializableBeacon>() {
                @Override
                public void onSendSuccess(List<SerializableBeacon> beacons) {
                    sent.addAll(beacons);
                }

                @Override
                public void onSendFail(List<SerializableBeacon> beacons) {
                }
            }, store);
            sender.init();
            pass(Duration.ofHours(1)); // uptime, the SDK's clock here, starts near 0; sends count from 0

            // A standard send waits five whole minutes after the last one; meanwhile it is stored.
            assertTrue(sender.send(sightings(1, "01"), BeaconSender.SendMode.STANDARD));
            pass(Duration.ofMinutes(4).plusSeconds(59));
            assertFalse(sender.send(sightings(1, "02"), BeaconSender.SendMode.STANDARD));
            pass(Duration.ofSeconds(1));
            assertTrue(sender.send(sightings(1, "03"), BeaconSender.SendMode.STANDARD));
            assertTrue(sender.send(sightings(1, "04"), BeaconSender.SendMode.WITHOUT_CONDITION));
            assertFalse(sender.send(sightings(1, "05"), BeaconSender.SendMode.STANDARD));
            Host.waitFor("three sends", () -> sent.size() == 3);
            List<String> received = new ArrayList<>();
            for (Messages.Record r : servers.store().sightings())
                received.add(r.mac.substring(15));
            assertEquals(List.of("01", "03", "04"), received);
            List<String> kept = new ArrayList<>();
            for (IBeacon b : store.load(true))
                kept.add(b.getMacAddress().substring(15));
            Collections.sort(kept);
            assertEquals(List.of("02", "05"), kept);

            // A load takes at most 50 rows; rows older than a week are dropped unsent.
            for (IBeacon b : sightings(60, "1"))
                store.store(Collections.singletonList(new SerializableBeacon(b)));
            assertEquals(50, store.load(true).size());
            pass(Duration.ofDays(7).plusMinutes(1));
            assertEquals(0, store.load(true).size());
            assertEquals(0, store.size());
        } finally {
            servers.stop();
        }
    }

    private static List<IBeacon> sightings(int count, String macEnd) {
        List<IBeacon> list = new ArrayList<>();
        for (int i = 0; i < count; i++)
            list.add(new BeaconModel(StubTag.TAG_UUID, "C4:7C:8D:6A:11:" + macEnd + (count > 1 ? i : ""), -60, i, 7, -59, false));
        return list;
    }

    private static void pass(Duration time) {
        shadowOf(Looper.getMainLooper()).idleFor(time);
    }
}
